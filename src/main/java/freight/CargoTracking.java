/*
 * Gson response model for a tracking query. The positionInfoList key fills a list of PositionPoint
 * entries, each holding a coordinate, a user id, two timestamps, an address and a type code, all
 * stored exactly as received.
 */
package freight;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CargoTracking extends co.ApiResponse implements Serializable {
	/**
	 * Null when the key is absent. The getter and setter pass the same list object in and out
	 * without copying.
	 */
	@SerializedName("positionInfoList")
	private List<PositionPoint> positions;

	public static class PositionPoint implements Serializable {
		/**
		 * Missing keys leave lat and lon at 0.0 and the longs at 0. List order is whatever the
		 * payload sends, since nothing here sorts by positionTime.
		 */
		@SerializedName("lat")
		private double lat;
		@SerializedName("lon")
		private double lon;
		@SerializedName("userId")
		private long userId;
		@SerializedName("positionTime")
		private long positionTime;
		@SerializedName("updateTime")
		private long updateTime;
		@SerializedName("address")
		private String address;
		@SerializedName("type")
		private int type;

		public double getLat() {
			return lat;
		}

		public void setLat(double lat) {
			this.lat = lat;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public double getLon() {
			return lon;
		}

		public void setLon(double lon) {
			this.lon = lon;
		}

		public void setPositionTime(long positionTime) {
			this.positionTime = positionTime;
		}

		public long getUserId() {
			return userId;
		}

		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}

		public long getPositionTime() {
			return positionTime;
		}

		public long getUpdateTime() {
			return updateTime;
		}

		public String getAddress() {
			return address;
		}

		public int getType() {
			return type;
		}

	}

	public List<PositionPoint> getPositions() {
		return positions;
	}

	public void setPositions(List<PositionPoint> positions) {
		this.positions = positions;
	}

}
