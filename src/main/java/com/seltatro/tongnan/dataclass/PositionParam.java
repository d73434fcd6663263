/*
 * Holds a position: longitude and latitude as doubles, both 0.0 until set, plus city, postcode and
 * address text.
 */
package com.seltatro.tongnan.dataclass;

public class PositionParam {
	/**
	 * 经度
	 */
	public double longitude;
	/**
	 * 纬度
	 */
	public double latitude;
	/**
	 * 所在城市
	 */
	public String city;
	/**
	 * 邮编
	 */
	public String postcode;
	/**
	 * 地址
	 */
	public String address;
}
