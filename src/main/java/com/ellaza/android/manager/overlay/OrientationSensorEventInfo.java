/*
 * Mutable carrier filled through setters. getmValues returns the stored array itself, so sender
 * and reader share one array.
 */
package com.ellaza.android.manager.overlay;

/**
 * 方向传感器变化事件：传感器的值和地图角度
 */
public class OrientationSensorEventInfo {
	private float[] mValues;
	private float mapAngle;

	public float[] getmValues() {
		return mValues;
	}

	public void setmValues(float[] mValues) {
		this.mValues = mValues;
	}

	public float getMapAngle() {
		return mapAngle;
	}

	public void setMapAngle(float mapAngle) {
		this.mapAngle = mapAngle;
	}
}
