/*
 * Event payload for a finished route calculation; the getter returns the RouteInfo given to the
 * constructor.
 */
package com.ellaza.android.listener;

import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

/**
 * <b>功能：</b>路径计算完成事件信息<br>
 */
public class RouteCompleteEventInfo extends BaseEventInfo {

	private RouteInfo routeInfo;

	public RouteInfo getRouteInfo() {
		return routeInfo;
	}

	public RouteCompleteEventInfo(RouteInfo routeInfo) {
		this.routeInfo = routeInfo;
	}

}
