/*
 * Event payload for a TMC data update, carrying the RouteBase given at construction so listeners
 * can tell which route changed.
 */
package com.ellaza.android.listener;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.navi.RouteBase;

/**
 * TMC数据更新
 */
public class TMCUpdateEventInfo extends BaseEventInfo {

	private RouteBase routeBase; // 路线底层信息

	public RouteBase getRouteBase() {
		return routeBase;
	}

	public TMCUpdateEventInfo(RouteBase routeBase) {
		this.routeBase = routeBase;
	}
}
