/*
 * Region record built from the map data's area table. The centre is stored as two int fields and
 * each read builds a new Point, so callers never hold a reference into the record. copy() makes an
 * independent record for callers that need to change the centre without affecting the city table.
 */
package com.ellaza.android.query.bean;

import android.graphics.Point;

import java.io.Serializable;

/**
 * 行政区划（省、市、区县），取自地图数据的区域表。level：1 省级，2 市级，3 区县。
 */
public class PoiCity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 地图数据中的区域编号 */
	private int id;
	private String name;
	private int adminCode;
	private int level;
	/** 省级区域下没有地级市（直辖市、特别行政区） */
	private boolean specialAdmin;
	/** 中心点，1/100000 度 */
	private int lon;
	private int lat;

	public PoiCity(int id, String name, int adminCode, int level, boolean specialAdmin, Point point) {
		this.id = id;
		this.name = name;
		this.adminCode = adminCode;
		this.level = level;
		this.specialAdmin = specialAdmin;
		setPoint(point);
	}

	/** 复制一份，调用方可以改动它的中心点而不影响城市表 */
	public PoiCity copy() {
		return new PoiCity(id, name, adminCode, level, specialAdmin, getPoint());
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getAdminCode() {
		return adminCode;
	}

	public int getLevel() {
		return level;
	}

	public boolean isProvince() {
		return level == 1;
	}

	public boolean isSpecialAdmin() {
		return specialAdmin;
	}

	public Point getPoint() {
		return new Point(lon, lat);
	}

	public void setPoint(Point point) {
		// A null point sets the centre to 0, 0.
		lon = point == null ? 0 : point.x;
		lat = point == null ? 0 : point.y;
	}

	@Override
	public String toString() {
		// The centre and specialAdmin are left out of this text.
		return "PoiCity [id=" + id + ", name=" + name + ", adminCode=" + adminCode + ", level=" + level + "]";
	}
}
