/*
 * Receives map geocoding results and copies a found location's longitude and latitude into the
 * fragment's cargo. A result is used only when it is non-null, has a location, reports NO_ERROR
 * and the fragment still has an activity. Any exception while applying it is printed and
 * swallowed, and reverse-geocode results are ignored.
 */
package app.ui;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class GeoCoderListener implements OnGetGeoCoderResultListener {
    final CargoPublishFragment fragment;

    GeoCoderListener(CargoPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        try {
            if (result != null && result.getLocation() != null && result.error == SearchResult.ERRORNO.NO_ERROR && this.fragment.getActivity() != null) {
                this.fragment.cargo.setLon(result.getLocation().longitude);
                this.fragment.cargo.setLat(result.getLocation().latitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
    }
}
