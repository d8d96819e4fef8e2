// Stand-in for SmoothNaviData of the maker's native navigation engine (not obtainable): the car's
// drawn position; carHeading is counter-clockwise from east like NaviSessionData.carOri.
package com.ellaza.navi;

import com.ellaza.mapdal.NdsPoint;

public class SmoothNaviData {
	public NdsPoint carPos;
	public float carHeading;
	public float mapScale;
	public int remainingTime;
}
