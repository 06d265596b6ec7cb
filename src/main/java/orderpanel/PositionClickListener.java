/*
 * Opens DriverLocateFragment through MyFragmentActivity when the address text is tapped, using the
 * panel context and passing a GeoPoint built from the geocoded position as driverPosition and the
 * holder's driver as driverInfo.
 */
package orderpanel;

import android.os.Bundle;
import android.view.View;

import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.bradatra.common.ui.widget.order.driver_certi.DriverLocateFragment;
import com.bradatra.common.ui.widget.order.driver_certi.GeoPoint;

class PositionClickListener implements View.OnClickListener {
    final PositionResultCallback callback;

    PositionClickListener(PositionResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("driverPosition", new GeoPoint(callback.position.getLatitude(), callback.position.getLongitude()));
        arguments.putSerializable("driverInfo", callback.holder.driver);
        MyFragmentActivity.start(callback.holder.panel.context, DriverLocateFragment.class, arguments);
    }
}
