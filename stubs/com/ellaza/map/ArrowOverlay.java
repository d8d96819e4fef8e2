// Stand-in for ArrowOverlay of the maker's native map renderer (not obtainable): a turn arrow drawn
// along world points.
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.navi.ArrowInfo;

public class ArrowOverlay extends Overlay {
	final Point[] mPoints;
	int mSideFaceColor;
	boolean mBorderEnabled;
	int mWidth;
	int mHeight;

	public ArrowOverlay(Point[] points) {
		super(null);
		mPoints = points.clone();
	}

	public ArrowOverlay(ArrowInfo info) {
		this(info.points);
	}

	public void setSideFaceColor(int color) {
		mSideFaceColor = color;
	}

	public void enableBorder(boolean enable) {
		mBorderEnabled = enable;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public void setHeight(int height) {
		mHeight = height;
	}
}
