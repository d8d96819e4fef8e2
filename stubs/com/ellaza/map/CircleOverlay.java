// Stand-in for CircleOverlay of the maker's native map renderer (not obtainable): a circle around a
// world point; the radius is in world units (1/100000 degree).
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NdsPoint;

public class CircleOverlay extends Overlay {
	float mRadius;
	float mKeepScaleSize;
	float mPivotX = 0.5f, mPivotY = 0.5f;

	public CircleOverlay(Point center, float radius) {
		super(center);
		mRadius = radius;
	}

	public CircleOverlay(NdsPoint center, float radius) {
		this(center.toPoint(), radius);
	}

	public Point getCenter() {
		return getPosition();
	}

	public void setCenter(Point center) {
		setPosition(center);
	}

	public void setCenterNds(NdsPoint center) {
		setPositionNds(center);
	}

	public void setRadius(float radius) {
		mRadius = radius;
	}

	public void setKeepScaleSize(float size) {
		mKeepScaleSize = size;
	}

	public void setPivot(float x, float y) {
		mPivotX = x;
		mPivotY = y;
	}
}
