// Stand-in for SWaterInRoute of the maker's native navigation engine (not obtainable): a truck
// facility (water, cooling, check point, parking, service area) along the route.
package com.ellaza.navi;

import android.graphics.Point;

public class SWaterInRoute {
	int kind;
	int typeIndex;
	Point position;
	boolean passed;

	public int getKind() {
		return kind;
	}

	public int getTypeIndex() {
		return typeIndex;
	}

	public Point getPosition() {
		return position;
	}

	public boolean isbPassed() {
		return passed;
	}
}
