/*
 * Holds one city or region row, with code, pinyin, name, province, region and coordinates, as a
 * serializable value whose equality and hash depend only on the code. A second set of getters
 * reads the same fields under region-row names, so one object serves both as a city entry and as a
 * row in a region tree.
 */
package app.model;

import java.io.Serializable;

public class CityInfo implements Serializable {

	private static final long SERIAL_VERSION = -6001899584729146107L;
	private String cityCode;
	private String pinyin;
	private String name;
	private String province;
	private String region;
	private double latitude;
	private double longitude;

	/**
	 * The area argument is stored in region, which getRegion, getDeep and getLevel all return.
	 */
	public CityInfo(String cityCode, String pinyin, String name, String province, String area, double latitude, double longitude) {
		this.cityCode = cityCode;
		this.pinyin = pinyin;
		this.name = name;
		this.province = province;
		region = area;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	@Override
	public boolean equals(Object o) {
		// Only the codes are compared, so two objects with the same code but different names,
		// provinces or coordinates count as equal.
		CityInfo city = (CityInfo) o;
		return cityCode.equals(city.getCityCode());
	}

	@Override
	public int hashCode() {
		// A null code hashes to 0. Equal codes give equal hashes, which keeps hash-based sets and
		// maps consistent with equals.
		return cityCode == null ? 0 : cityCode.hashCode();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	// Region rows are built as (id, parentId, name, shortName, deep, lat, lon), so the first
	// slots hold the row's id, parent id, short name and level.
	public String getId() {
		return cityCode;
	}

	public String getParentId() {
		return pinyin;
	}

	public String getDeep() {
		return region;
	}

	/**
	 * Returns the same field as getDeep, so the two can never differ.
	 */
	public String getLevel() {
		return region;
	}

	public String getFullName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
