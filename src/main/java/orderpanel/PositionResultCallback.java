/*
 * Receives the reverse-geocoded address for one driver position, writes it prefixed with 位置： into
 * the holder's position text, and makes that text open the map screen through a
 * PositionClickListener.
 */
package orderpanel;

import com.bradatra.common.ui.widget.order.driver_certi.DriverPosition;
import com.bradatra.common.ui.widget.order.driver_certi.ReverseGeocoder;

class PositionResultCallback implements ReverseGeocoder.AddressCallback {
    final DriverListPanel.DriverPositionHolder holder;
    final DriverPosition position;

    PositionResultCallback(DriverListPanel.DriverPositionHolder holder, DriverPosition position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onAddressResult(Long offerId, String address) {
        holder.positionView.setText("位置：" + address);
        holder.positionView.setOnClickListener(new PositionClickListener(this));
    }
}
