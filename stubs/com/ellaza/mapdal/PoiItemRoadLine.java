// Stand-in for PoiItemRoadLine of the maker's native map data engine (not obtainable): the shape of
// a road that a PoiItem names.
package com.ellaza.mapdal;

import android.graphics.Point;

public class PoiItemRoadLine {
	public Point[] points;

	public PoiItemRoadLine(Point[] points) {
		this.points = points;
	}
}
