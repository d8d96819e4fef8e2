/*
 * Immutable once built: all five values come from the constructor and no setters exist; e.g.
 * 116.39740 degrees is stored as 11639740.
 */
package com.ellaza.android.tripplan;

/**
 * 行程计划中的一个点(起点、终点或途经点)，坐标为 1/100000 度
 */
public class TripPlanPointInfo {

	private int lon;
	private int lat;
	private int cityId;
	private String name;
	private String address;

	public TripPlanPointInfo(int lon, int lat, int cityId, String name, String address) {
		this.lon = lon;
		this.lat = lat;
		this.cityId = cityId;
		this.name = name;
		this.address = address;
	}

	public int getLon() {
		return lon;
	}

	public int getLat() {
		return lat;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
