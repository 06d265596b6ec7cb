/*
 * Feeds geocoder results into the CityPicker by posting them to the activity's UI thread, since
 * the picker then updates views.
 */
package app.ui2;

import app.model.CityInfo;

class LocateCallbackAdapter implements GeoLocator.AddressCallback {
    final CityPicker picker;

    LocateCallbackAdapter(CityPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onAddressResolved(final CityInfo city) {
        picker.activity.runOnUiThread(new LocateRunnable(this, city));
    }
}
