// Stand-in for Annotation of the maker's native map renderer (not obtainable): an icon from the
// map's icon set placed at a world point, with an optional text.
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NdsPoint;

public class Annotation extends Mark {
	int mIconId;
	Vector2DF mPivot;
	String mIconText;
	int mIconTextSize;
	float mScaleFactor = 1f;

	public Annotation(int zLevel, Point position, int iconId, Vector2DF pivot) {
		super(position);
		setZLevel(zLevel);
		mIconId = iconId;
		mPivot = pivot;
	}

	public Annotation(int zLevel, NdsPoint position, int iconId, Vector2DF pivot) {
		this(zLevel, position.toPoint(), iconId, pivot);
	}

	public void setIcon(int iconId, Vector2DF pivot) {
		mIconId = iconId;
		mPivot = pivot;
	}

	public void setIconText(String text, int color, int outlineColor, Vector2DF anchor) {
		mIconText = text;
	}

	public void setIconTextSize(int size) {
		mIconTextSize = size;
	}

	public void setScaleFactor(float factor) {
		mScaleFactor = factor;
	}
}
