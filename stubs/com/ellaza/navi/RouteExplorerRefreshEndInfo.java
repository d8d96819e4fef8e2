// Stand-in for RouteExplorerRefreshEndInfo of the maker's native navigation engine (not obtainable).
package com.ellaza.navi;

public class RouteExplorerRefreshEndInfo {
	public boolean isManual;
	public boolean isSucc;
	public boolean isNewRouteAdded;
	public boolean isCurrentRouteChanged;
}
