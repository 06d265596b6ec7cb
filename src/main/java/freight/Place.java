/*
 * Plain holder for a named place with an address, a city and a creation time. It carries
 * LocationTable's text fields without coordinates and has no annotations or persistence code of
 * its own.
 */
package freight;

public class Place {
	private String name; // 地点名
	private String address; // 地址
	private String city; // 所在城市
	private long createTime; // 创建时间

	public String getName() {
		return name;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public long getCreateTime() {
		return createTime;
	}

}
