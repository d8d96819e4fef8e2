/*
 * Singleton that passes two junction-view settings to MapManager: whether the enlarged junction
 * view may appear, and whether it uses the day or night style. It keeps no state of its own.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.map.MapManager;

/**
 * 路口放大图控制器: 显示与否, 日夜样式。
 */
public class ExpandCrossroadController {
	private static final class InstanceHolder {
		private static final ExpandCrossroadController expandCrossroadController = new ExpandCrossroadController();
	}

	private ExpandCrossroadController() {
	}

	public static ExpandCrossroadController getInstance() {
		return InstanceHolder.expandCrossroadController;
	}

	/** 是否允许显示路口放大图。 */
	public void setJunctionVisible(boolean visible) {
		MapManager.getInstance().setEnableJunction(visible);
	}

	/** 白天用默认样式, 夜间用夜间样式。 */
	public void setDayNight(boolean isDay) {
		MapManager.getInstance().setJunctionStyle(isDay);
	}
}
