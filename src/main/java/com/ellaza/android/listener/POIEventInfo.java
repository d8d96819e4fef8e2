/*
 * Holds the details of a tapped map POI: its name, display point, navigation point and label type.
 * All four are set and read through plain accessors.
 */
package com.ellaza.android.listener;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

public class POIEventInfo extends BaseEventInfo<POIEventType> {

	private String name;
	private Point point;
	private Point naviPoint;
	private int poiLabelType;

	public POIEventInfo() {}

	public Point getPoint() {
		return point;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	public Point getNaviPoint() {
		return naviPoint;
	}

	public void setNaviPoint(Point naviPoint) {
		this.naviPoint = naviPoint;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPoiLabelType() {
		return poiLabelType;
	}

	public void setPoiLabelType(int poiLabelType) {
		this.poiLabelType = poiLabelType;
	}

	@Override
	public String toString() {
		// Prints only name and point; naviPoint and poiLabelType are left out of the text.
		return "POIEventInfo{" +
				"name='" + name + '\'' +
				", point=" + point +
				'}';
	}
}
