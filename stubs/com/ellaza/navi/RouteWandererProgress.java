// Stand-in for RouteWandererProgress of the maker's native navigation engine (not obtainable).
package com.ellaza.navi;

public class RouteWandererProgress {
	/** Metres driven since the wanderer was enabled. */
	public int travelledDistance;
}
