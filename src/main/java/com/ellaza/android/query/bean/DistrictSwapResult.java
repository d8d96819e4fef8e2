/*
 * Read-only holder for a district match: the constructor takes every value and the getters hand
 * them back. The getters return the stored PointF and RectF instances, not copies, so a caller
 * that changes them changes this result.
 */
package com.ellaza.android.query.bean;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * 关键字本身是一个行政区划时的结果：名称、级别、上级名称（“省|市”）、中心点与边界（度）。
 */
public class DistrictSwapResult {

	private String name;
	private int level;
	private String parents;
	private PointF centerPoint;
	private RectF border;

	public DistrictSwapResult(String name, int level, String parents, PointF centerPoint, RectF border) {
		this.name = name;
		this.level = level;
		this.parents = parents;
		this.centerPoint = centerPoint;
		this.border = border;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public String getParents() {
		return parents;
	}

	public PointF getCenterPoint() {
		return centerPoint;
	}

	public RectF getBorder() {
		return border;
	}
}
