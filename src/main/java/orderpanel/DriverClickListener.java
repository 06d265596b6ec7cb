/*
 * Forwards a click on any view to the owning price panel's onDetailClick, passing the clicked view
 * along.
 */
package orderpanel;

import android.view.View;

class DriverClickListener implements View.OnClickListener {
    final DriverPricePanel panel;

    DriverClickListener(DriverPricePanel driverPricePanel) {
        this.panel = driverPricePanel;
    }

    @Override
    public void onClick(View v) {
        this.panel.onDetailClick(v);
    }
}
