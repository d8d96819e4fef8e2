// Stand-in for RouteBrief of the maker's native navigation engine (not obtainable): a route's
// duration (seconds) and congested length (metres).
package com.ellaza.navi;

public class RouteBrief {
	public int routeEta;
	public int congestionLength;
}
