/*
 * Both static hooks have empty bodies, so calling them does nothing.
 */
package com.ellaza.android.logic;

/**
 * 沿途货车设施的播报。设施数据来自引擎(WaterInfoWithRoute)；引擎的替身没有设施数据，
 * 因此没有要播报的内容，初始化和更新都无事可做。
 */
public class TruckInfoSpeaker {

	public static void nativeInit() {
	}

	/**
	 * 设施的重要状态变化后更新播报数据
	 */
	public static void nativeUpdateData() {
	}
}
