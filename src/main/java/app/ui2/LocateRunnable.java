/*
 * On the UI thread, saves a resolved city's id as the last city and makes it the picker's current
 * choice; a null result changes nothing.
 */
package app.ui2;

import app.model.CityInfo;
import app.storage.CompanyPrefs;

class LocateRunnable implements Runnable {
    final LocateCallbackAdapter adapter;
    final CityInfo city;

    LocateRunnable(LocateCallbackAdapter adapter, CityInfo city) {
        this.adapter = adapter;
        this.city = city;
    }

    @Override
    public void run() {
        if (city != null) {
            CompanyPrefs.saveLastCityId(Integer.valueOf(city.getId()));
            adapter.picker.setCurrent(city);
        }
    }
}
