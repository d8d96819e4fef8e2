/*
 * Decides, from navigation status, whether route overlays on the main map and on the small map are
 * cleared or redrawn. The drawing is delegated to RouteOverlayManager, using routes from
 * NaviRouteManager. The singleton listens for the small map being shown and refreshes it then.
 */
package com.ellaza.android.manager.overlay;

import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;

public class RouteOverlayHelper {
	private final SmallMapManager smallMapManager = SmallMapManager.getInstance();
	private final Listener.SuccinctListener smallMapShownListener = new MySmallMapShownListener();
	private RouteOverlayManager routeOverlayManager;
	private NaviRouteManager naviRouteManager;

	public static RouteOverlayHelper getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private static final class InstanceHolder {
		private static final RouteOverlayHelper INSTANCE = new RouteOverlayHelper();
	}

	private RouteOverlayHelper() {
		routeOverlayManager = RouteOverlayManager.getInstance();
		naviRouteManager = NaviRouteManager.getInstance();
		smallMapManager.addShownListener(smallMapShownListener);
	}

	/**
	 * 更新路线在小地图上的显示.
	 */
	public void updateSmallMap() {
		// When not navigating, the small map is cleared. When navigating with the small map
		// hidden, nothing changes.
		if (!NaviStatus.NAVIGATING.isActive()) {
			routeOverlayManager.clearSmallMap();
		} else if (smallMapManager.isShow()) {
			routeOverlayManager.updateSmallMap();
		}
	}

	/**
	 * 更新路线在大地图上的显示.
	 */
	public void updateMap() {
		if (!NaviStatus.NAVI_RELATED.isActive()) {
			routeOverlayManager.clearMap();
		} else {
			// Redraws using every route NaviRouteManager holds, together with its selected index.
			routeOverlayManager.updateMap(naviRouteManager.getRouteInfos(), naviRouteManager
					.getSelectedRouteIndex());
		}
	}

	private class MySmallMapShownListener implements Listener.SuccinctListener {
		@Override
		public void onEvent() {
			// Refreshes only when the small map is showing at event time, so a hide event does
			// nothing here.
			if (smallMapManager.isShow()) {
				updateSmallMap();
			}
		}
	}
}
