/*
 * Mutable restriction record. The constructor wraps x and y in a new Point, and city stays null
 * until setCity because the constructor takes no city.
 */
package com.ellaza.android.logic;

import android.graphics.Point;

/**
 * 一条限行描述及其位置
 */
public class SAllRestrictinfo {
	/**
	 * 限行描述
	 */
	public String info;
	/**
	 * 位置(1/100000 度)
	 */
	public Point pt;
	/**
	 * 所在城市
	 */
	public String city;
	/**
	 * 限行的车辆类型
	 */
	public int fliteType;
	public int type;

	public SAllRestrictinfo(String info, int x, int y, int fliteType, int type) {
		this.info = info;
		this.pt = new Point(x, y);
		this.fliteType = fliteType;
		this.type = type;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setFliteType(int fliteType) {
		this.fliteType = fliteType;
	}
}
