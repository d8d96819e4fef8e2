package com.ellaza.android.tripplan;

/**
 * 行程列表中的一项：行程计划或行迹的 key、类别({@link TripPlanType})和日期
 */
public class TripPageInfo {

	private int key;
	private int type;
	private long date;

	public int getKey() {
		return key;
	}

	public int getType() {
		return type;
	}

	public long getDate() {
		return date;
	}
}
