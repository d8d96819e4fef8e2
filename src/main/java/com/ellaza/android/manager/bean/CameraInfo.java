/*
 * Value object filled once by the constructor. It has no setters, so its engine data, point,
 * distance and type keep the values given.
 */
package com.ellaza.android.manager.bean;

import android.graphics.Point;

import com.ellaza.navi.CameraData;

/**
 * 前方的一个电子眼(或限行点)：引擎数据、位置、距离和类型
 */
public class CameraInfo {
	private CameraData cameraData;
	private Point point;
	/**
	 * 距车的距离(米)
	 */
	private int distance;
	private int type;

	/**
	 * @param cameraData 引擎的电子眼数据，限行点为 null
	 */
	public CameraInfo(CameraData cameraData, Point point, int distance, int type) {
		this.cameraData = cameraData;
		this.point = point;
		this.distance = distance;
		this.type = type;
	}

	public CameraData getCameraData() {
		return cameraData;
	}

	public Point getPoint() {
		return point;
	}

	public int getDistance() {
		return distance;
	}

	public int getType() {
		return type;
	}
}
