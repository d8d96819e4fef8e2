// Stand-in for PolygonOverlay of the maker's native map renderer (not obtainable): an area bounded
// by world points.
package com.ellaza.map;

import android.graphics.Point;

public class PolygonOverlay extends Overlay {
	final Point[] mPoints;
	int mStyle;
	int mStrokeStyle;
	float mWidth;

	public PolygonOverlay(Point[] points) {
		super(null);
		mPoints = points.clone();
	}

	public void setStyle(int style) {
		mStyle = style;
	}

	public void setStrokeStyle(int style) {
		mStrokeStyle = style;
	}

	public void setWidth(float width) {
		mWidth = width;
	}
}
