/*
 * A mutable address record filled through its setters. InverseGeocodeResult reads the name,
 * address, city, point and navPoint from it, and uses the queried point when point is null.
 */
package com.ellaza.android.query.inverse.impl;

import android.graphics.Point;

/**
 * 逆地理查询得到的地址：省、市、区县、名称、地址、道路，以及位置与导航位置（1/100000 度）。
 */
public class InverseGeocodeData {

	private String province;
	private String city;
	private String area;
	private String name;
	private String address;
	private String roadName;
	/**
	 * May stay null; readers then use the queried point.
	 */
	private Point point;
	/**
	 * May differ from point. When it is null, InverseGeocodeResult uses the chosen location as the
	 * navigation point.
	 */
	private Point navPoint;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getName() {
		return name;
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

	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	public Point getPoint() {
		return point;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	public Point getNavPoint() {
		return navPoint;
	}

	public void setNavPoint(Point navPoint) {
		this.navPoint = navPoint;
	}
}
