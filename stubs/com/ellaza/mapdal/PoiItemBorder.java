// Stand-in for the border of a PoiItem in the maker's native map data engine (not obtainable).
package com.ellaza.mapdal;

import android.graphics.Point;

public class PoiItemBorder {
	public Point[] borderPoints;

	public PoiItemBorder(Point[] borderPoints) {
		this.borderPoints = borderPoints;
	}
}
