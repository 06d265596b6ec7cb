/*
 * Wraps Baidu map SDK calls. It converts ordinary coordinates into Baidu's coordinate system and
 * starts forward and reverse geocoding, whose results reach the caller only through the listener
 * passed in. Each geocoding call creates its own GeoCoder and returns right away.
 */
package app.util2;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.utils.CoordinateConverter;

public class GeoUtils {

    public static LatLng toBaiduCoordinate(LatLng coordinate) {
        // A coordinate with either component exactly zero is treated as unset and returned
        // unchanged. For example, (0, 116.4) comes back as is.
        if (coordinate.latitude == 0 || coordinate.longitude == 0) {
            return coordinate;
        }
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(coordinate);
        return converter.convert();
    }

    public static void reverseGeocode(double lng, double lat,
                                      OnGetGeoCoderResultListener callback) {
        GeoCoder geocoder = GeoCoder.newInstance();
        geocoder.setOnGetGeoCodeResultListener(callback);

        // LatLng takes latitude first, so the method's lng, lat parameters are swapped here.
        ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(new LatLng(lat, lng));
        geocoder.reverseGeoCode(option);
    }

    public static void geocode(String city, String address, OnGetGeoCoderResultListener callback) {
        GeoCoder geocoder = GeoCoder.newInstance();
        geocoder.setOnGetGeoCodeResultListener(callback);

        GeoCodeOption option = new GeoCodeOption().city(city).address(address);
        // The result is delivered later through the callback, not returned from this method.
        geocoder.geocode(option);
    }
}
