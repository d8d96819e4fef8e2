// Stand-in for NaviProgressData of the maker's native navigation engine (not obtainable).
package com.ellaza.navi;

public class NaviProgressData {
	/** Seconds left to the destination. */
	public int remainingTime;
	/** Metres left to the destination. */
	public int remainingDistance;
}
