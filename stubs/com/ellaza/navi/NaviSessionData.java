// Stand-in for NaviSessionData of the maker's native navigation engine (not obtainable): where the
// guidance stands on its route. carOri is counter-clockwise from east; speed in m/s; distances in
// metres; the next "turn" is the end of the current leg.
package com.ellaza.navi;

import android.graphics.Point;

public class NaviSessionData {
	public Point carPos;
	public int carOri;
	public float speed;
	public int routeLength;
	public int travelledDistance;
	public int currentSegmentIndex;
	public boolean hasTurn;
	public int distanceToTurn;
	public int curManeuverLength;
	public int turnIcon;
	public int turnIconDistance;
	public int turnIconProgress;
	public int signInfo;
	public String roadName;
	public String nextRoadName;
	public int speedLimit;
	public float suggestedMapScale;
	public boolean drifting;
	public boolean gpsPredicting;
}
