// Stand-in for Baidu's com.baidu.mapapi.map.MapStatusUpdate: a new status or bounds to show.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {

	private final MapStatus status;
	private final LatLngBounds bounds;

	MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
		this.status = status;
		this.bounds = bounds;
	}

	public MapStatus getStatus() {
		return status;
	}

	public LatLngBounds getBounds() {
		return bounds;
	}
}
