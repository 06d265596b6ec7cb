// Stand-in for Baidu's com.baidu.location.Address: the administrative names of a fix.
package com.baidu.location;

public class Address {

	public final String province;
	public final String city;
	public final String district;

	public Address(String province, String city, String district) {
		this.province = province;
		this.city = city;
		this.district = district;
	}
}
