/*
 * Keeps one process-wide last-press time, starting at 0, that callers read and overwrite
 * themselves.
 */
package com.fenmerex.navi.utils;

/** 
 * 描述:    快速点击的工具类
 */
public class QuickClickUtils {

	private static long mLastDownTime = 0;
	
	public static long getLastDownTime() {
		return mLastDownTime;
	}

	public static void setLastDownTime(long lastDownTime) {
		QuickClickUtils.mLastDownTime = lastDownTime;
	}
	
}
