// Stand-in for Overlay of the maker's native map renderer (not obtainable): a shape drawn on the
// map (icon, model, circle, line, polygon, arrow, route).
package com.ellaza.map;

import android.graphics.Point;

public class Overlay extends Mark {
	int mColor;
	int mBorderColor;
	int mBorderStyle;
	float mBorderWidth;
	float mScaleFactor = 1f;
	boolean mReleased;

	Overlay(Point position) {
		super(position);
	}

	/** The overlay in the renderer (identity of the drawn shape). */
	public Overlay getOverlay() {
		return this;
	}

	public void relese() {
		mReleased = true;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public void setBorderColor(int color) {
		mBorderColor = color;
	}

	public void setBorderStyle(int style) {
		mBorderStyle = style;
	}

	public void setBorderWidth(float width) {
		mBorderWidth = width;
	}

	public void setScaleFactor(float factor) {
		mScaleFactor = factor;
	}
}
