// Stand-in for Mark of the maker's native map renderer (not obtainable): the base of everything
// placed on the map, with a world position (1/100000 degrees) and its display state.
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NdsPoint;

public class Mark {
	Point mPosition;
	private boolean mClickable;
	private boolean mHidden;
	private boolean mSelected;
	private int mZLevel;
	private int mLayer;
	String mTitle;
	String mSubtitle;
	boolean mCalloutShown;
	/** Run when the mark is clicked on the map (set by the layers that own it). */
	Runnable mOnClick;

	Mark(Point position) {
		mPosition = position == null ? null : new Point(position);
	}

	public Point getPosition() {
		return mPosition == null ? null : new Point(mPosition);
	}

	public void setPosition(Point p) {
		mPosition = new Point(p);
	}

	public NdsPoint getPositionNds() {
		return mPosition == null ? null : new NdsPoint(mPosition);
	}

	public void setPositionNds(NdsPoint p) {
		mPosition = p.toPoint();
	}

	public boolean isClickable() {
		return mClickable;
	}

	public void setClickable(boolean clickable) {
		mClickable = clickable;
	}

	public boolean isHidden() {
		return mHidden;
	}

	public void setHidden(boolean hidden) {
		mHidden = hidden;
	}

	public boolean isSelected() {
		return mSelected;
	}

	public void setSelected(boolean selected) {
		mSelected = selected;
	}

	public void setZLevel(int zLevel) {
		mZLevel = zLevel;
	}

	public void setLayer(int layer) {
		mLayer = layer;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setSubtitle(String subtitle) {
		mSubtitle = subtitle;
	}

	public void showCallout(boolean show) {
		mCalloutShown = show;
	}
}
