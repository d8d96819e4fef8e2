/*
 * Exposes getters only; no declared member assigns the fields, so each keeps its default, 0 or
 * null, unless filled from outside these methods.
 */
package com.ellaza.android.tripplan;

/**
 * 足迹地图上的一个聚合圈：中心(1/100000 度)、所在城市或道路、包含的足迹数和类别({@link TripDestType})
 */
public class TripDestCircleInfo {

	private int circleCenter_lon;
	private int circleCenter_lat;
	private int cityID;
	private String roadNameKey;
	private int destNum;
	private int type;

	public int getCircleCenter_lon() {
		return circleCenter_lon;
	}

	public int getCircleCenter_lat() {
		return circleCenter_lat;
	}

	public int getCityID() {
		return cityID;
	}

	public String getRoadNameKey() {
		return roadNameKey;
	}

	public int getDestNum() {
		return destNum;
	}

	public int getType() {
		return type;
	}
}
