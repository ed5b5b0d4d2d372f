/*
 * Plain holder of one located position, built empty or from a Baidu location result and read
 * through getters.
 */
package com.talberix.datastructure;

import com.baidu.location.BDLocation;

/**
 * 定位结果：城市、地址与经纬度(x为经度，y为纬度)
 */
public class LocationData {
	public String city;
	public String address;
	public double x;
	public double y;

	public LocationData() {
	}

	/**
	 * Copies the result's values once, putting longitude into x and latitude into y, the reverse
	 * of the usual latitude-then-longitude order.
	 */
	public LocationData(BDLocation location) {
		city = location.getCity();
		address = location.getAddrStr();
		x = location.getLongitude();
		y = location.getLatitude();
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}
}
