// Stand-in for PolylineOverlay of the maker's native map renderer (not obtainable): a line through
// world points.
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NdsPoint;

public class PolylineOverlay extends Overlay {
	Point[] mPoints;
	final boolean mClosed;
	float mWidth;
	int mStrokeStyle;
	int mStyle;

	public PolylineOverlay(Point[] points, boolean closed) {
		super(null);
		mPoints = points.clone();
		mClosed = closed;
	}

	public PolylineOverlay(NdsPoint[] points, boolean closed) {
		this(toPoints(points), closed);
	}

	static Point[] toPoints(NdsPoint[] points) {
		Point[] out = new Point[points.length];
		for (int i = 0; i < points.length; i++) {
			out[i] = points[i].toPoint();
		}
		return out;
	}

	public void setPoints(NdsPoint from, NdsPoint to) {
		mPoints = new Point[] { from.toPoint(), to.toPoint() };
	}

	public void setWidth(float width) {
		mWidth = width;
	}

	public void setStrokeStyle(int style) {
		mStrokeStyle = style;
	}

	public void setStyle(int style) {
		mStyle = style;
	}
}
