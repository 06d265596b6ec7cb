/*
 * Keeps one marker on a Baidu map at a slightly jittered copy of a fixed position.
 * MarkerRefreshThread redraws it about once a second while running is true. setMap and
 * setDriverPosition must be called first; without them, updateMarker clears running and the thread
 * ends.
 */
package com.bradatra.common.ui.widget.order.driver_certi;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.bradatra.common.R;
import app.util2.GeoUtils;

import java.util.Random;

public class DriverLocationMarker {

	private GeoPoint driverPosition;
	private BaiduMap baiduMap;
	private Overlay overlay;
	private MarkerOptions markerOptions;
	boolean running;
	private double maxOffset = 5000;
	/**
	 * The seed is fixed, so the sequence of offsets is the same on every run.
	 */
	private Random random = new Random(10 * 1000);

	/**
	 * Replaces the previous overlay with a new one at the position plus a random offset on each
	 * axis, converted with GeoUtils.toBaiduCoordinate.
	 */
	final void updateMarker() {
		if (driverPosition == null || baiduMap == null) {
			running = false;
			return;
		}
		if (overlay != null) {
			overlay.remove();
		}
		if (markerOptions == null) {
			markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.img_location_tag));
		}
		LatLng latLng = new LatLng(driverPosition.getLatitude() + randomOffset(), driverPosition.getLongitude() + randomOffset());
		LatLng cvtLatLng = GeoUtils.toBaiduCoordinate(latLng);

		markerOptions.position(cvtLatLng);
		overlay = baiduMap.addOverlay(markerOptions);
	}

	/**
	 * 生成(-1/maxOffset, 1/maxOffset)之间的随机偏移
	 */
	private double randomOffset() {
		if (random.nextBoolean()) {
			// nextDouble()*5000 % 1 keeps the fractional part, and dividing by 5000 gives a
			// magnitude below 0.0002 degrees. Example: 0.12345*5000 = 617.25, whose fraction 0.25
			// divided by 5000 gives 0.00005.
			return -1 * random.nextDouble() * maxOffset % 1 / maxOffset;
		}
		return random.nextDouble() * maxOffset % 1 / maxOffset;
	}

	public void start() {
		startRefreshThread();
	}

	public void setMap(BaiduMap baiuMap) {
		this.baiduMap = baiuMap;
	}

	public void setDriverPosition(GeoPoint position) {
		this.driverPosition = position;
	}

	public void stop() {
		running = false;
	}

	public void centerMap() {
		if (baiduMap == null || driverPosition == null)
			return;
		// Centres on the unconverted coordinates at zoom level 15.
		MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).target(new LatLng(driverPosition.getLatitude(), driverPosition.getLongitude())).build());
		baiduMap.setMapStatus(status);
	}

	/**
	 * 开启地图刷新线程
	 */
	public void startRefreshThread() {
		// The running flag allows at most one thread per marker while it stays true. stop only
		// clears the flag, and the thread notices after its current sleep.
		if (running) {
			return;
		}
		running = true;
		new MarkerRefreshThread(this).start();
	}
}
