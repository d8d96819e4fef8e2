/*
 * Running state for summing trip distance: the last point and time seen, and a meter total.
 */
package com.ellaza.android.bean.mileage;

import android.graphics.Point;

/**
 * 导航中累计里程：上一个位置、上一次记录时间和累计米数
 */
public class MileageCache {

	private Point prePoint;
	private long lastTime;
	private int totalMeter;

	public MileageCache(Point prePoint) {
		this.prePoint = prePoint;
	}

	public Point getPrePoint() {
		return prePoint;
	}

	public void setPrePonit(Point prePoint) {
		this.prePoint = prePoint;
	}

	public long getLastTime() {
		return lastTime;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public int getTotalMeter() {
		return totalMeter;
	}

	/**
	 * Adds to the running int total. For example, adding 1200 and then 300 leaves 1500.
	 */
	public void addTotalMeter(int meter) {
		totalMeter += meter;
	}
}
