// Stand-in for Baidu's com.baidu.mapapi.utils.CoordinateConverter: converts GCJ-02 ("COMMON")
// coordinates to BD-09 with the published offset formula.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

	public enum CoordType {
		COMMON, GPS
	}

	private CoordType from = CoordType.COMMON;
	private LatLng coord;

	public CoordinateConverter from(CoordType type) {
		from = type;
		return this;
	}

	public CoordinateConverter coord(LatLng latLng) {
		coord = latLng;
		return this;
	}

	public LatLng convert() {
		if (coord == null) {
			return null;
		}
		double x = coord.longitude, y = coord.latitude;
		double pi = Math.PI * 3000.0 / 180.0;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * pi);
		return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}
}
