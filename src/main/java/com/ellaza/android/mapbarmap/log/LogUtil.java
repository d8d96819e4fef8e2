package com.ellaza.android.mapbarmap.log;

/**
 * <b>描述:</b>控制台输出。
 */
public final class LogUtil {

	private LogUtil() {
	}

	/**
	 * 输出到标准输出（android 上进入 logcat 的 System.out）。
	 */
	public static void printConsole(String msg) {
		System.out.println(msg);
	}
}
