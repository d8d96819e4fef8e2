/*
 * Plain holder with a no-argument and a full constructor; key and type can also be set separately.
 */
package com.ellaza.android.tripplan;

/**
 * 要删除的一个行程计划或行迹：key 和类别({@link TripPlanType})
 */
public class STripPlanAndTrailDel {

	private int key;
	private int type;

	public STripPlanAndTrailDel() {
	}

	public STripPlanAndTrailDel(int key, int type) {
		this.key = key;
		this.type = type;
	}

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public void setType(int type) {
		this.type = type;
	}
}
