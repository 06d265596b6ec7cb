// Stand-in for Baidu's com.baidu.mapapi.search.core.PoiInfo: one POI of a search result.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

	public enum POITYPE {
		POINT, BUS_STATION, BUS_LINE, SUBWAY_STATION, SUBWAY_LINE
	}

	public String name;
	public String uid;
	public String address;
	public String city;
	public POITYPE type = POITYPE.POINT;
	public LatLng location;
}
