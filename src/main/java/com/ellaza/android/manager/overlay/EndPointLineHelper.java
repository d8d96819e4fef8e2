/*
 * Keeps the end-point direction line in step with navigation. A singleton created on first
 * getInstance registers one smoothing listener with NaviManager. Each smoothed car position
 * received while navigating moves the line's start and redraws it. updateMap removes the line in
 * untracked-navi or walking state and otherwise creates or updates it, and initData seeds both
 * ends from the current route.
 */
package com.ellaza.android.manager.overlay;

import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.listener.NaviSmoothDataInfo;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;

public class EndPointLineHelper {
	/** 导航平滑数据监听 */
	private final NaviSmoothListener naviSmoothListener;
	/** 导航数据 */
	private NaviManager naviManager;
	/** 路径数据 */
	private NaviRouteManager naviRouteManager;
	/** 终点方向线 */
	private EndPointLineOverlayManager endPointLineOverlayManager;

	private EndPointLineHelper() {
		naviSmoothListener = new NaviSmoothListener();
		naviManager = NaviManager.getInstance();
		naviRouteManager = NaviRouteManager.getInstance();
		endPointLineOverlayManager = EndPointLineOverlayManager.getInstance();
		// Registered only once, because the holder builds a single instance.
		naviManager.addNaviSmoothListener(naviSmoothListener);

	}

	/**
	 * 获取当前类的实例
	 * 
	 * @return EndPointLineHelper对象实例
	 */
	public static EndPointLineHelper getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * 更新当前地图.
	 */
	public void updateMap() {
		// 非跟踪导航或步行状态时清除，否则更新
		if (NaviStatus.UNTRACK_NAVI.isActive() || NaviStatus.NAVI_WALK.isActive()) {
			endPointLineOverlayManager.clearMap(); // 终点方向线
		} else {
			endPointLineOverlayManager.updateMap(); // 终点方向线
		}
	}

	public void initData() {
		endPointLineOverlayManager.initData(naviRouteManager.getRouteInfo()); // 终点方向线.
	}

	/**
	 * 延迟加载的单例持有类
	 */
	private static final class InstanceHolder {
		/**
		 * Built on first getInstance; class initialization guarantees that this happens once.
		 */
		private static final EndPointLineHelper INSTANCE = new EndPointLineHelper();
	}

	private class NaviSmoothListener implements
			Listener.GenericListener<NaviSmoothDataInfo> {

		@Override
		public void onEvent(NaviSmoothDataInfo event) {
			// In other states, car updates are ignored and the line stays where it was.
			if (NaviStatus.NAVIGATING.isActive()) {// 仅在导航时更新
				endPointLineOverlayManager.setMyPoint(event.getCarPoint());
				updateMap();
			}
		}

	}
}
