// Stand-in for RouteDetailItem of the maker's native navigation engine (not obtainable): one step of
// a route's turn list.
package com.ellaza.navi;

import android.graphics.Point;

public class RouteDetailItem {
	public int iconId;
	public String description;
	public String roadName;
	public int length;
	public Point position;
	public int startSegIndex;
	public int endSegIndex;
	public int trafficLightNumber;
	public RouteDetailItem[] subRouteDescriptionItems = new RouteDetailItem[0];
}
