// Stand-in for CameraData of the maker's native navigation engine (not obtainable): a road camera;
// distance is metres from the car.
package com.ellaza.navi;

import android.graphics.Point;

public class CameraData {
	public Point position;
	public int type;
	public short speedLimit;
	public int distance;
	public int absDistance;
	public int angle;
	public int reportDistance;
	public boolean isUserCamera;
}
