/*
 * Getter-only row for the trip list; no member of this class assigns the fields, so each stays 0
 * or null unless filled from outside these methods.
 */
package com.ellaza.android.tripplan;

/**
 * 行程列表中的一项：行程计划或行迹的 key、类别({@link TripPlanType})和日期；
 * 行迹另有结束时间、用时、里程、均速和起终点名称
 */
public class TripPageInfo {

	private int key;
	private int type;
	private long date;
	private long endTime;
	/** 用时(分钟) */
	private int useTime;
	/** 里程(米) */
	private int length;
	/** 平均速度(km/h) */
	private int averSpeed;
	private String startPointName;
	private String endPointName;

	public int getKey() {
		return key;
	}

	public int getType() {
		return type;
	}

	public long getDate() {
		return date;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getUseTime() {
		return useTime;
	}

	public int getLength() {
		return length;
	}

	public int getAverSpeed() {
		return averSpeed;
	}

	public String getStartPointName() {
		return startPointName;
	}

	public String getEndPointName() {
		return endPointName;
	}
}
