package com.ellaza.android.tripplan;

/**
 * 行程地(足迹)的类别
 */
public class TripDestType {
	/** 将要去 */
	public static final int emWillGo = 0;
	/** 已去过 */
	public static final int emHaveGo = 1;
}
