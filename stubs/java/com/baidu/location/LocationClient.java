// Stand-in for Baidu's LocationClient: requestLocation delivers one network fix to the registered
// listeners on the main thread. The point comes from the system property "baidu.location.fix"
// ("lat,lon"; default 30.2592,120.1300 = Hangzhou, Xihu district) and its province/city/district
// and address are resolved from the app's bundled place data (com.baidu.mapapi.PlaceIndex).
package com.baidu.location;

import android.content.Context;

import com.baidu.mapapi.PlaceIndex;
import com.baidu.mapapi.SDKInitializer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	public static final String FIX_PROPERTY = "baidu.location.fix";
	static final String DEFAULT_FIX = "30.2592,120.1300";

	private final List<BDLocationListener> listeners = new ArrayList<>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		if (SDKInitializer.getContext() == null) {
			SDKInitializer.initialize(context);
		}
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public int requestLocation() {
		if (!started) {
			return 1;
		}
		final BDLocation location = locate();
		PlaceIndex.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener l : new ArrayList<>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}

	private BDLocation locate() {
		BDLocation loc = new BDLocation();
		loc.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		try {
			String[] parts = System.getProperty(FIX_PROPERTY, DEFAULT_FIX).split(",");
			loc.latitude = Double.parseDouble(parts[0].trim());
			loc.longitude = Double.parseDouble(parts[1].trim());
		} catch (RuntimeException e) {
			loc.locType = BDLocation.TypeCriteriaException;
			return loc;
		}
		loc.radius = 40f;
		PlaceIndex.Row row = PlaceIndex.nearest(loc.latitude, loc.longitude);
		if (row == null) {
			loc.locType = BDLocation.TypeServerError;
			return loc;
		}
		loc.locType = BDLocation.TypeNetWorkLocation;
		if (option.needAddress) {
			String[] names = PlaceIndex.names(row);
			loc.address = new Address(names[0], names[1], names[2]);
			loc.city = names[1];
			loc.addrStr = "中国" + (names[0].equals(names[1]) ? "" : names[0]) + names[1] + names[2];
			loc.describe = "在" + names[2] + "附近";
		}
		if (option.needPoiList) {
			loc.poiList = new ArrayList<>();
			loc.poiList.add(new Poi(row.id, row.name, 1.0));
		}
		return loc;
	}
}
