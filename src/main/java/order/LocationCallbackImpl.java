/*
 * Handles each location fix for PoiSearchFragment, acting only on network-type fixes. It shows the
 * address (minus the src_china text) in the header row and stores a LocationTable for it as the
 * header's tag, which PoiItemClickListener returns when the header is tapped. It also adopts the
 * fix's city while the fragment's city is still the str_global placeholder, then repeats the
 * search for a non-blank address argument.
 */
package order;

import com.baidu.location.BDLocation;
import com.bradatra.company.R;

import app.model.LocationTable;
import location.LocationLogListener;

class LocationCallbackImpl implements LocationLogListener.LocationCallback {
    final PoiSearchFragment fragment;

    LocationCallbackImpl(PoiSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocation(BDLocation location) {
        if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            fragment.locationText.setText(location.getAddrStr().replace(fragment.getString(R.string.src_china), ""));
            LocationTable table = new LocationTable();
            // The address is left blank and the trimmed full address text becomes the name, so the
            // header entry returns that text as bd_name.
            table.setAddress("");
            table.setName(location.getAddrStr().replace(fragment.getString(R.string.src_china), ""));
            table.setLon(location.getLongitude());
            table.setLat(location.getLatitude());
            table.setCity(location.getCity());
            fragment.headerView.setTag(table);
            // Only replaces the placeholder, so a city passed in as an argument is kept.
            if (fragment.city.equals(fragment.getActivity().getString(R.string.str_global))) {
                fragment.city = location.getCity();
                if (fragment.addressArg != null && fragment.addressArg.trim().length() > 0)
                    fragment.searchPoi(fragment.addressArg, false);
            }
        }
    }
}
