/*
 * Mutable value carrying GPS details to the star map, with plain getters and setters. Receivers
 * check the change type to decide which fields to read: accuracy, altitude and time, or the GPS
 * state.
 */
package com.ellaza.android.viewer.starmap;

/**
 * 星空图显示的 GPS 信息：精度、海拔、时间和连接状态
 */
public class StarMapInfo {
	/**
	 * 信息变化的类型
	 */
	public enum GPSInfoChangeType {
		/**
		 * 精度、海拔和时间变化
		 */
		STARMAP_INFO_CHANGE,
		/**
		 * GPS 连接状态变化
		 */
		STARMAP_TITLE_CHANGE
	}

	/**
	 * Accuracy and altitude are kept as strings and are shown as given, with no parsing in this
	 * class.
	 */
	private String accuracy;
	private String altitude;
	private long time;
	/**
	 * GPS 状态(1 打开，2 关闭)
	 */
	private int gpsTitle;
	/**
	 * The change type starts as null until it is set, so receivers have to handle a missing type.
	 */
	private GPSInfoChangeType starMapInfoChangeType;

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public String getAltitude() {
		return altitude;
	}

	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getGpsTitle() {
		return gpsTitle;
	}

	public void setGpsTitle(int gpsTitle) {
		this.gpsTitle = gpsTitle;
	}

	public GPSInfoChangeType getStarMapInfoChangeType() {
		return starMapInfoChangeType;
	}

	public void setStarMapInfoChangeType(GPSInfoChangeType starMapInfoChangeType) {
		this.starMapInfoChangeType = starMapInfoChangeType;
	}
}
