/*
 * Map circle overlay that also carries a level, two index values and a click count, each set and
 * read through plain accessors. Only the screen-point constructor changes its drawing layer.
 */
package com.fenmerex.navi.util.tripoverlay.bean;

import android.graphics.Point;

import com.ellaza.map.CircleOverlay;
import com.ellaza.mapdal.NdsPoint;

/**
 * 自定义圈
 */
public class TripCircleOverlay extends CircleOverlay {
	private int tripLevl;// 圈层级
	/**
	 * Values meant for setTripLevl; an unset level reads as 0, which equals TRIP_LEVEL_CITY.
	 */
	public static final int TRIP_LEVEL_CITY = 0;// 城市级
	public static final int TRIP_LEVEL_ROAD = 1;// 路集区域级
	public static final int TRIP_LEVEL_DETAIL = 2;// 详情级

	private int index1;
	private int index2;

	/** 点击区域数量 */
	private int tripCount;

	public int getTripCount() {
		return tripCount;
	}

	public void setTripCount(int tripCount) {
		this.tripCount = tripCount;
	}

	public TripCircleOverlay(Point center, float radius) {
		super(center, radius);
		// Only this constructor sets z level 4; overlays built from an NdsPoint keep the level the
		// base class gives.
		setZLevel(4);
	}

	public TripCircleOverlay(NdsPoint center, float radius) {
		super(center, radius);
	}


	public int getTripLevl() {
		return tripLevl;
	}

	public void setTripLevl(int tripLevl) {
		this.tripLevl = tripLevl;
	}

	public int getIndex1() {
		return index1;
	}

	public void setIndex1(int index1) {
		this.index1 = index1;
	}

	public int getIndex2() {
		return index2;
	}

	public void setIndex2(int index2) {
		this.index2 = index2;
	}

}
