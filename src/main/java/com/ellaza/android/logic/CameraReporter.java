/*
 * Keeps speed-camera listeners in a static list, with add and remove synchronized on the class.
 * nativeInit and nativeAddListener have empty bodies.
 */
package com.ellaza.android.logic;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子眼(测速/区间测速)播报。引擎报告前方电子眼时通知监听。
 */
public class CameraReporter {

	/**
	 * 电子眼播报的监听
	 */
	public interface CameraReportListener {
		/**
		 * 前方测速电子眼
		 */
		void updateSpeedCamera(int iReportDistance, int iReportSpeed, int iMaxSpeed, int iType, int type);

		/**
		 * 区间测速
		 */
		void updateIntervalVelocity(int iReportDistance, int iReportSpeed, int iMaxSpeed, int iType,
				int iLength, int iOverSpeedsec);
	}

	private static final List<CameraReportListener> listeners = new ArrayList<CameraReportListener>();

	/**
	 * 引擎的电子眼数据只有用户添加的电子眼，没有测速播报，这里没有要初始化的。
	 */
	public static void nativeInit() {
	}

	/**
	 * 向引擎注册播报回调；引擎没有测速播报，不会回调。
	 */
	public static void nativeAddListener() {
	}

	public static synchronized void addListener(CameraReportListener listener) {
		listeners.add(listener);
	}

	/**
	 * Removes only the first match, so a listener added twice stays registered once.
	 */
	public static synchronized void removeListener(CameraReportListener listener) {
		listeners.remove(listener);
	}
}
