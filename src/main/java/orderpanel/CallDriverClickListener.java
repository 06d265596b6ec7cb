/*
 * Handles a tap on a driver's call button: it first passes the driver id to the panel's
 * onHistoryTimeChanged hook, then hands the driver's telephone and the panel context to
 * UiHelper.dialIfValid.
 */
package orderpanel;

import android.view.View;

import app.util.UiHelper;
import freight.DriverTruck;

class CallDriverClickListener implements View.OnClickListener {
    final DriverListPanel panel;
    final DriverTruck driver;

    CallDriverClickListener(DriverListPanel panel, DriverTruck driver) {
        this.panel = panel;
        this.driver = driver;
    }

    @Override
    public void onClick(View v) {
        panel.onHistoryTimeChanged(driver.getDriverId());
        UiHelper.dialIfValid(panel.context, driver.getTelephone());
    }
}
