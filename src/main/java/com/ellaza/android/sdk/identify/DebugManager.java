/*
 * Debug flag plus a helper that logs at debug level under tag identify.
 */
package com.ellaza.android.sdk.identify;

/**
 * 设备标识调试开关和输出
 */
public class DebugManager {

	/** 是否输出调试信息 */
	public static boolean bDebug = false;

	public static void writeDebug(String msg) {
		android.util.Log.d("identify", msg);
	}
}
