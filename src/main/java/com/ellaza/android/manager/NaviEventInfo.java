/*
 * Payload for navigation events typed by NaviEventType, carrying the route and waypoint index that
 * the sender sets.
 */
package com.ellaza.android.manager;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.navi.RouteBase;

public class NaviEventInfo extends BaseEventInfo<NaviEventType> {

	private RouteBase routeBase;
	private int wayPointIndex;

	public RouteBase getRouteBase() {
		return routeBase;
	}

	public void setRouteBase(RouteBase routeBase) {
		this.routeBase = routeBase;
	}

	public int getWayPointIndex() {
		return wayPointIndex;
	}

	public void setWayPointIndex(int wayPointIndex) {
		this.wayPointIndex = wayPointIndex;
	}

}
