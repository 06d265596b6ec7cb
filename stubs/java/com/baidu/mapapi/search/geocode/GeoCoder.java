// Stand-in for Baidu's GeoCoder: geocodes and reverse-geocodes against the app's bundled place data
// (see com.baidu.mapapi.PlaceIndex); the listener is called on the main thread.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.PlaceIndex;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {

	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(final GeoCodeOption option) {
		final GeoCodeResult result = new GeoCodeResult();
		PlaceIndex.Row city = PlaceIndex.findCity(option.city);
		if (city == null && option.address != null) {
			city = PlaceIndex.findCity(option.address);
		}
		if (city == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			PlaceIndex.Row hit = city;
			String text = option.address == null ? "" : option.address;
			List<PlaceIndex.Row> counties = PlaceIndex.search(city, (option.city == null ? "" : option.city) + text, false);
			if (!counties.isEmpty()) {
				hit = counties.get(0);
			}
			result.location = new LatLng(hit.lat, hit.lon);
			result.address = text;
		}
		deliver(new Runnable() {
			@Override
			public void run() {
				listener.onGetGeoCodeResult(result);
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		result.location = option.location;
		PlaceIndex.Row row = option.location == null ? null : PlaceIndex.nearest(option.location.latitude, option.location.longitude);
		if (row == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			String[] names = PlaceIndex.names(row);
			ReverseGeoCodeResult.AddressComponent ac = new ReverseGeoCodeResult.AddressComponent();
			ac.province = names[0];
			ac.city = names[1];
			ac.district = names[2];
			result.addressDetail = ac;
			result.address = (names[0].equals(names[1]) ? "" : names[0]) + names[1] + names[2];
		}
		deliver(new Runnable() {
			@Override
			public void run() {
				listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	private void deliver(Runnable r) {
		if (listener != null) {
			PlaceIndex.post(r);
		}
	}

	public void destroy() {
		listener = null;
	}
}
