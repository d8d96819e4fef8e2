/*
 * Draws or clears the start-to-end overlays according to navigation status, using the route info
 * from NaviRouteManager. The singleton subscribes to the small map's shown events when it is first
 * created, so showing the small map refreshes its overlay without a separate call.
 */
package com.ellaza.android.manager.overlay;

import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;

public class StartToEndOverlayHelper {
	private final SmallMapManager smallMapManager = SmallMapManager.getInstance();
	private final Listener.SuccinctListener smallMapShownListener = new MySmallMapShownListener();
	private StartToEndOverlayManager startToEndOverlayManager = StartToEndOverlayManager.getInstance();
	private NaviRouteManager naviRouteManager = NaviRouteManager.getInstance();

	private static final class InstanceHolder {
		private static final StartToEndOverlayHelper INSTANCE = new StartToEndOverlayHelper();
	}

	public static StartToEndOverlayHelper getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private StartToEndOverlayHelper() {
		smallMapManager.addShownListener(smallMapShownListener);
	}

	private class MySmallMapShownListener implements Listener.SuccinctListener {

		@Override
		public void onEvent() {
			// Only a shown small map triggers a refresh; hiding it does not clear anything here.
			if (smallMapManager.isShow()) {
				updateSmallMap();
			}
		}
	}

	/**
	 * Outside navigation the small-map overlay is cleared even if the map is hidden. While
	 * navigating it is refreshed only if the small map is shown.
	 */
	public void updateSmallMap() {
		if (!NaviStatus.NAVIGATING.isActive()) {
			startToEndOverlayManager.clearSmallMap();
		} else {
			if (smallMapManager.isShow()) {
				startToEndOverlayManager.updateSmallMap(naviRouteManager.getRouteInfo());
			}
		}
	}

	public void updateMap() {
		// The main map uses the broader NAVI_RELATED status rather than NAVIGATING.
		if (!NaviStatus.NAVI_RELATED.isActive()) {
			startToEndOverlayManager.clearMap();
		} else {
			startToEndOverlayManager.updateMap(naviRouteManager.getRouteInfo());
		}
	}

}
