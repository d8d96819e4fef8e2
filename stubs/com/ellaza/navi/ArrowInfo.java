// Stand-in for ArrowInfo of the maker's native navigation engine (not obtainable): the turn arrow
// to draw at the next manoeuvre, as the route points around it.
package com.ellaza.navi;

import android.graphics.Point;

public class ArrowInfo {
	public Point[] points;
	private boolean mUpdated = true;

	ArrowInfo(Point[] points) {
		this.points = points;
	}

	public boolean valid() {
		return points != null && points.length >= 2;
	}

	/** True until the arrow has been read once. */
	public boolean needUpdate() {
		boolean u = mUpdated;
		mUpdated = false;
		return u;
	}
}
