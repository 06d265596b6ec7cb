/*
 * Serializable response model extending ApiResponse; Gson fills its fields from the JSON keys lat,
 * lon, positionTime and type.
 */
package com.bradatra.common.ui.widget.order.driver_certi;

import com.google.gson.annotations.SerializedName;

import co.ApiResponse;

import java.io.Serializable;

public class DriverPosition extends ApiResponse implements Serializable {

	/**
	 * 纬度
	 */
	@SerializedName("lat")
	private double latitude;

	/**
	 * 经度
	 */
	@SerializedName("lon")
	private double longitude;

	/**
	 * 坐标返回时间
	 */
	@SerializedName("positionTime")
	private long positionTime;

	/**
	 * Stored and returned exactly as received; nothing in this class gives the number a meaning.
	 */
	@SerializedName("type")
	private int type;

	public double getLatitude() {
		return this.latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setPositionTime(long positionTime) {
		this.positionTime = positionTime;
	}

	public double getLongitude() {
		return this.longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public long getPositionTime() {
		return this.positionTime;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
