/*
 * Holds the driver-assistance on/off state in one static flag that starts off.
 */
package com.ellaza.android.logic;

/**
 * ADAS(驾驶辅助)功能的开关
 */
public class Adas {

	private static boolean functionState = false;

	public static void setAdasFunctionState(boolean state) {
		functionState = state;
	}
}
