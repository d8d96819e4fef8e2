/*
 * Getter-only detail record. passPoint starts as an empty list, and getPassPoint returns that same
 * list, so callers can add waypoints to it directly. The other fields keep their defaults until
 * filled.
 */
package com.ellaza.android.tripplan;

import java.util.ArrayList;

/**
 * 一条行程计划的详情，由 {@link TripPlanManage#nativeGetPlanTripDetail(int)} 填写
 */
public class TripPlanInfo {

	private int id;
	/** 计划出发时间 */
	private long planDate;
	private boolean bOverdue;
	private TripPlanPointInfo startPoint;
	private TripPlanPointInfo endPoint;
	private ArrayList<TripPlanPointInfo> passPoint = new ArrayList<TripPlanPointInfo>();

	public int getId() {
		return id;
	}

	public long getPlanDate() {
		return planDate;
	}

	/** 是否已过期 */
	public boolean isbOverdue() {
		return bOverdue;
	}

	public TripPlanPointInfo getStartPoint() {
		return startPoint;
	}

	public TripPlanPointInfo getEndPoint() {
		return endPoint;
	}

	public ArrayList<TripPlanPointInfo> getPassPoint() {
		return passPoint;
	}
}
