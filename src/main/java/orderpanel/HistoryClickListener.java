/*
 * Starts a track request for the driver stored in the clicked view's tag: the panel first calls
 * onRefresh, then requestOrderHistory runs with a DriverHistoryCallback, the phone and
 * panel.historyTime.
 */
package orderpanel;

import android.view.View;

import freight.DriverTruck;

class HistoryClickListener implements View.OnClickListener {
    final DriverListPanel panel;

    HistoryClickListener(DriverListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        DriverTruck driver = (DriverTruck) v.getTag();
        panel.onRefresh();
        panel.requestOrderHistory(panel.new DriverHistoryCallback(driver), driver.getTelephone(), panel.historyTime);
    }
}
