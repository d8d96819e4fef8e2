package com.ellaza.android.tripplan;

/**
 * 行程列表中一项的类别
 */
public class TripPlanType {
	/** 未过期的行程计划 */
	public static final int emValid = 0;
	/** 已过期的行程计划 */
	public static final int emOverdue = 1;
	/** 行迹 */
	public static final int emTrajectory = 2;
	/** 正在记录的行迹 */
	public static final int emRecording = 3;
}
