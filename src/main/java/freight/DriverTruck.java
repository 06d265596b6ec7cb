/*
 * Serializable driver-and-truck record mapped from JSON by Gson, with value equality. equals
 * compares every field except carType, treating strings as null-aware and picUrls as an unordered
 * collection. hashCode mixes the same fields minus picUrls, so equal objects hash alike. The
 * private helpers sameString, sameList and hashDouble keep those two methods consistent with each
 * other.
 */
package freight;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DriverTruck implements Serializable {
	@SerializedName("driverId")
	private long driverId;
	@SerializedName("truckType")
	private int truckType;
	@SerializedName("truckLength")
	private double truckLength;
	@SerializedName("telephone")
	private String telephone;
	@SerializedName("truckLoad")
	private double truckLoad;
	@SerializedName("truckNumber")
	private String truckNumber;
	@SerializedName("locationTime")
	private long locationTime;
	@SerializedName("longitude")
	private double longitude;
	@SerializedName("latitude")
	private double latitude;
	@SerializedName("driverName")
	private String driverName;
	@SerializedName("picUrls")
	private List<String> picUrls;
	@SerializedName("carType")
	private int carType;

	/**
	 * Codes 0, 1 and 2 declared in an interface, so each is implicitly public static final and can
	 * serve as a switch case label.
	 */
	public interface TruckCategory {
		public static final int VALUE_0 = 0;
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
	}

	/**
	 * Null-aware comparison: identical references, including two nulls, match; a single null does
	 * not; otherwise String.equals decides.
	 */
	private boolean sameString(String str1, String str2) {
		if (str1 == str2) {
			return true;
		}

		if (str1 == null || str2 == null) {
			return false;
		}

		return str1.equals(str2);
	}

	// Lists count as equal when each contains all elements of the other
	private boolean sameList(List<String> list1, List<String> list2) {
		if (list1 == list2) {
			return true;
		}

		if (list1 == null || list2 == null) {
			return false;
		}

		// Example: for ["a","a","b"] and ["b","a"] both containsAll checks pass, so order and
		// repeats are ignored. Each check scans the other list, so the cost grows with the product
		// of the two sizes.
		return list1.containsAll(list2) && list2.containsAll(list1);
	}

	public long getDriverId() {
		return driverId;
	}

	public void setTruckLength(double truckLength) {
		this.truckLength = truckLength;
	}

	public void setTruckType(int truckType) {
		this.truckType = truckType;
	}

	public void setDriverId(long driverId) {
		this.driverId = driverId;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list change what equals returns for
	 * this object.
	 */
	public void setPicUrls(List<String> picUrls) {
		this.picUrls = picUrls;
	}

	public int getTruckType() {
		return truckType;
	}

	public void setTruckLoad(double truckLoad) {
		this.truckLoad = truckLoad;
	}

	public void setCarType(int carType) {
		this.carType = carType;
	}

	public void setLocationTime(long locationTime) {
		this.locationTime = locationTime;
	}

	public void setTruckNumber(String truckNumber) {
		this.truckNumber = truckNumber;
	}

	public double getTruckLength() {
		return truckLength;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getTruckLoad() {
		return truckLoad;
	}

	/**
	 * carType is not compared, so two trucks that differ only in carType are equal. Doubles use
	 * ==, so 0.0 and -0.0 match, and instanceof also admits subclasses.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof DriverTruck)) {
			return false;
		}

		DriverTruck other = (DriverTruck) obj;
		return driverId == other.driverId && truckType == other.truckType
				&& truckLength == other.truckLength
				&& sameString(telephone, other.telephone)
				&& truckLoad == other.truckLoad
				&& sameString(truckNumber, other.truckNumber)
				&& locationTime == other.locationTime
				&& longitude == other.longitude && latitude == other.latitude
				&& sameString(driverName, other.driverName)
				&& sameList(picUrls, other.picUrls);
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits by XOR of its halves, the same result Long.hashCode
		// gives. For example, driverId 5 gives 5, and truckType 2 then yields 31*5+2 = 157.
		int result = (int) (driverId ^ (driverId >>> 32));
		result = 31 * result + truckType;
		result = 31 * result + hashDouble(truckLength);
		// A null string adds 0, which matches sameString treating two nulls as equal.
		result = 31 * result + (telephone == null ? 0 : telephone.hashCode());
		result = 31 * result + hashDouble(truckLoad);
		result = 31 * result + (truckNumber == null ? 0 : truckNumber.hashCode());
		result = 31 * result + (int) (locationTime ^ (locationTime >>> 32));
		result = 31 * result + hashDouble(longitude);
		result = 31 * result + hashDouble(latitude);
		result = 31 * result + (driverName == null ? 0 : driverName.hashCode());
		// picUrls is left out because equals ignores order and repeats in it
		return result;
	}

	// 0.0 and -0.0 hash alike, matching the == comparison in equals
	private static int hashDouble(double value) {
		long bits = Double.doubleToLongBits(value == 0.0 ? 0.0 : value);
		return (int) (bits ^ (bits >>> 32));
	}

	public String getTruckNumber() {
		return truckNumber;
	}

	public long getLocationTime() {
		return locationTime;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getDriverName() {
		return driverName;
	}

	public List<String> getPicUrls() {
		return picUrls;
	}

	public int getCarType() {
		return carType;
	}

}
