// Stand-in for Baidu's com.baidu.location.BDLocation: one location fix.
package com.baidu.location;

import java.util.List;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkException = 63;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	int locType = TypeServerError;
	String time;
	double latitude, longitude;
	float radius;
	String addrStr;
	Address address;
	String city;
	String describe;
	List<Poi> poiList;

	public int getLocType() {
		return locType;
	}

	public String getTime() {
		return time;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return 0f;
	}

	public int getSatelliteNumber() {
		return 0;
	}

	public double getAltitude() {
		return 0d;
	}

	public float getDirection() {
		return 0f;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public int getOperators() {
		return 0;
	}

	public String getLocationDescribe() {
		return describe;
	}

	public List<Poi> getPoiList() {
		return poiList;
	}

	public String getCity() {
		return city;
	}

	public Address getAddress() {
		return address;
	}
}
