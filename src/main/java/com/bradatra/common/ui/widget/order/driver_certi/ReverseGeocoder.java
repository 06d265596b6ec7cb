/*
 * Turns a longitude and latitude into an address through Baidu's GeoCoder, which calls back
 * onGetReverseGeoCodeResult. Two request styles share this one listener. requestAddress reports a
 * LocationModel looked up by province, city and district. requestAddressWithTimeout reports the
 * address text and posts GeocodeTimeoutTask, which answers with an empty string after 60 seconds.
 * Each result goes to whichever callbacks are stored at that moment.
 */
package com.bradatra.common.ui.widget.order.driver_certi;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bradatra.common.R;
import app.location.LocationModel;
import app.location.LocationRepository;

public class ReverseGeocoder implements OnGetGeoCoderResultListener {

	public ReverseGeocoder(Context context) {
		this.context = context;
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
	}

	private GeoCoder geoCoder;

	private AddressInfoCallback resultCallback;
	/**
	 * for
	 * {@link #requestAddressWithTimeout(long, double, double, AddressCallback)}
	 */
	AddressCallback timeoutCallback;
	/**
	 * for
	 * {@link #requestAddressWithTimeout(long, double, double, AddressCallback)}
	 */
	long requestId = 0;
	/**
	 * Built without a Looper argument, so it posts to the looper of the thread that creates this
	 * object.
	 */
	private Handler handler = new Handler();
	private Runnable timeoutTask = new GeocodeTimeoutTask(this);
	private Context context;

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {

	}

	/**
	 * 根据经纬度获取地址
	 * 
	 * @param callback
	 *            Can be null.
	 */
	public boolean requestAddress(double longitude, double latitude, AddressInfoCallback callback) {

		boolean validate = false;
		// Both coordinates must be positive; otherwise nothing is requested and false is returned.
		// A null callback keeps whatever callback was stored before.
		if (longitude > 0 && latitude > 0) {
			reverseGeoCode(new LatLng(latitude, longitude));
			if (callback != null)
				resultCallback = callback;
			validate = true;
		}
		return validate;
	}

	/**
	 * 根据经纬度获取地址，60秒过后没返回结果将返回空字符串
	 */
	public boolean requestAddressWithTimeout(long requestId, double longitude, double latitude, final AddressCallback callback) {
		boolean success = false;
		// With invalid coordinates, the callback is answered at once with the invalid-location
		// string and false is returned.
		if (longitude > 0 && latitude > 0) {
			if (callback != null) {
				this.requestId = requestId;
				this.timeoutCallback = callback;
				reverseGeoCode(new LatLng(latitude, longitude));
				// The same timeoutTask instance is posted on every request, and only a result that
				// has address detail removes it.
				handler.postDelayed(timeoutTask, 60 * 1000);
			}
			success = true;
		}
		else {
			if (callback != null) {
				callback.onAddressResult(requestId, context.getString(R.string.order_location_info_invalidate));
			}
		}
		return success;
	}

	private void reverseGeoCode(LatLng latLng) {
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		String address = "";
		String provience = "", city = "", county = "";
		LocationModel model = null;
		if (reverseGeoCodeResult != null) {

			if (reverseGeoCodeResult.getAddressDetail() != null) {
				// Cancels the pending timeout; a result without address detail leaves the timeout
				// to fire later.
				handler.removeCallbacks(timeoutTask);
				ReverseGeoCodeResult.AddressComponent ac = reverseGeoCodeResult.getAddressDetail();
				if (ac != null) {
					provience = ac.province;
					city = ac.city;
					// An empty city falls back to the district, so the lookup then uses the
					// district as both city and county.
					city = TextUtils.isEmpty(city) ? ac.district : city;
					county = ac.district;
					LocationRepository repository = new LocationRepository(context);
					model = repository.findByNames(provience, city, county);
				}
			}
			if (reverseGeoCodeResult.getAddress() != null) {
				address = reverseGeoCodeResult.getAddress();
			}
		}

		if (resultCallback != null) {
			// Called even when the lookup fails, with a null model.
			resultCallback.onAddressParsed(model);
		}

		if (timeoutCallback != null) {
			timeoutCallback.onAddressResult(requestId, address);
		}
	}

	public static interface AddressCallback {
		void onAddressResult(Long requestId, String address);
	}

	public static interface AddressInfoCallback {
		void onAddressParsed(LocationModel loc);
	}
}
