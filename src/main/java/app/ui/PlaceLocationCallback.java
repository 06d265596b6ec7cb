/*
 * Handles a location result for PlacePickerFragment and fills its current place. A GPS or network
 * fix builds a new PlaceInfo and labels the row with the address, adding coordinates and the
 * region id when the province, city and district match a known region. Other fix types only show a
 * failure toast. In both cases location updates stop and the fragment refreshes its location row.
 */
package app.ui;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.lib.fentadex.common.ui.placepicker.PlaceInfo;
import com.bradatra.common.R;

import app.location.LocationModel;
import app.util.UiHelper;
import location.LocationLogListener;

class PlaceLocationCallback implements LocationLogListener.LocationCallback {
    final PlacePickerFragment owner;

    PlaceLocationCallback(PlacePickerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onLocation(BDLocation location) {
        // Results that arrive after the fragment is destroyed are ignored, so no views or requests
        // are touched.
        if (!owner.destroyed) {
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                owner.currentPlace = new PlaceInfo();

                String address = location.getAddrStr().replace(owner.getString(R.string.ui_place_picker_china), "");
                Address addr = location.getAddress();
                // Without a structured address the place gets no name, coordinates or id, yet it
                // is non-null and can still be returned.
                if (addr != null) {
                    // The name is the address with province, city and district removed; with
                    // province P, city C and district D, the address PCDRoad 5 gives Road 5.
                    String name = address.replace(addr.province, "").replace(addr.city, "").replace(addr.district, "");

                    owner.currentPlace.setName(name);
                    LocationModel model = owner.baiduLocator.findByNames(addr.province, addr.city, addr.district, true);
                    // Coordinates and id are set only when the region lookup succeeds.
                    if (model != null) {
                        owner.currentPlace.setLatitude(location.getLatitude());
                        owner.currentPlace.setLongitude(location.getLongitude());
                        owner.currentPlace.setId(model.id);
                    }
                }

                owner.locationLabel.setText(address);
            } else {
                // On a failed fix currentPlace keeps whatever value it had before.
                UiHelper.toastRes(owner.getActivity(), R.string.ui_place_picker_location_position_failed);
            }
            // Updates stop after every result, successful or not; another tap on the position
            // label starts them again.
            owner.locationRequest.stopLocation();
            owner.updateLocationUi();
        }
    }
}
