// Stand-in for MapState of the maker's native map renderer (not obtainable): a saved camera.
package com.ellaza.map;

import android.graphics.Point;

public class MapState {
	final Point worldCenter;
	final float zoomLevel;
	final float heading;
	final float elevation;

	MapState(Point worldCenter, float zoomLevel, float heading, float elevation) {
		this.worldCenter = worldCenter;
		this.zoomLevel = zoomLevel;
		this.heading = heading;
		this.elevation = elevation;
	}
}
