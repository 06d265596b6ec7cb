/*
 * Wraps a reverse geocoder that turns coordinates into a place from the local place repository and
 * into an address text. locateAddress hands the place to an AddressCallback. locateWithTimeout
 * hands the address to a LocationCallback under a request id, backed by a one-minute timer. A
 * timed request is answered once, by the result or by GeoTimeoutTask, whichever runs first, and
 * both clear it. A new timed request overwrites pendingId and the callback, so only one is tracked
 * at a time.
 */
package app.ui2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bradatra.company.R;

import app.model.CityInfo;
import com.bradatra.company.data.provider.PlaceRepository;

public class GeoLocator implements OnGetGeoCoderResultListener {
    private Context context;
    /**
     * Id of the timed request in flight; it is passed back to the LocationCallback and set to zero
     * by the timeout task.
     */
    long pendingId = 0;
    /**
     * Posts to the looper of the thread that constructs the locator.
     */
    private Handler handler = new Handler();
    private GeoCoder geoCoder;

    /**
     * Kept after delivery, so later results from this geocoder also reach it.
     */
    private AddressCallback callback;

    private Runnable timeoutTask = new GeoTimeoutTask(this);
    LocationCallback timeoutCallback;

    public interface AddressCallback {
        public void onAddressResolved(CityInfo city);
    }

    public interface LocationCallback{
        public void onLocated(Long id, String address);
    }

    public GeoLocator(Context ctx) {
        context = ctx;
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    private void reverseGeocode(LatLng loc) {
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(loc));
    }

    /**
     * Only positive coordinates are accepted; zero or negative values return false and send no
     * request. Arguments come as longitude then latitude and are swapped for LatLng. A null
     * callback keeps the previous one.
     */
    public boolean locateAddress(double lon, double lat, AddressCallback callback) {
        if (lon > 0 && lat > 0) {
            reverseGeocode(new LatLng(lat, lon));
            if (callback != null)
                this.callback = callback;
            return true;
        } else {
            return false;
        }
    }


    /**
     * With a null callback the coordinates are still checked, but no request is sent and true is
     * returned.
     */
    public boolean locateWithTimeout(long id, double lon, double lat, LocationCallback callback) {
        if (lon > 0 && lat > 0) {
            if (callback != null) {
                pendingId = id;
                timeoutCallback = callback;
                reverseGeocode(new LatLng(lat, lon));
                // 60 * 1000 ms is one minute, after which GeoTimeoutTask sends an empty address.
                handler.postDelayed(timeoutTask, 60 * 1000);
            }
            return true;
        } else {
            if (callback != null) {
                // Bad coordinates get an immediate answer with a resource message in place of an
                // address.
                callback.onLocated(id, context.getString(R.string.location_info_invalidate));
            }
            return false;
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        CityInfo city=null;
        String address = "";

        if (reverseGeoCodeResult != null) {
            if (reverseGeoCodeResult.getAddressDetail() != null) {
                // The timeout is cancelled here and again whenever a timed result is delivered.
                handler.removeCallbacks(timeoutTask);
                ReverseGeoCodeResult.AddressComponent ac = reverseGeoCodeResult.getAddressDetail();
                if (ac != null) {
                    String sp = ac.province;
                    String sc = ac.city;
                    String sco = ac.district;

                    // When the geocoder gives no city, the district is used in its place.
                    if (TextUtils.isEmpty(sc)) {
                        sc = sco;
                    }

                    city = PlaceRepository.getInstance(context).findPlaceByNames(sp, sc, sco);
                }
            }

            if (reverseGeoCodeResult.getAddress() != null) {
                address = reverseGeoCodeResult.getAddress();
            }
        }

        if (callback != null) {
            callback.onAddressResolved(city);
        }

        if (timeoutCallback != null) {
            handler.removeCallbacks(timeoutTask);
            // The callback is cleared before it is called, so the timeout task and any reentrant
            // call find no pending request.
            LocationCallback delivered = timeoutCallback;
            timeoutCallback = null;
            delivered.onLocated(pendingId, address);
        }
    }
}
