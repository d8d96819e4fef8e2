/*
 * Plain record of one navigation trip: start and end timestamps, distance in meters, earned
 * credits and a status code. All fields are primitives and read 0 until set.
 */
package com.ellaza.android.bean.mileage;

/**
 * 一次导航的里程记录：起止时间、里程(米)、积分和状态
 */
public class MileageInfo {

	private long startTime;
	private long endTime;
	private int naviDistance;
	private int credits;
	/**
	 * A bare int whose codes are chosen by the callers that set it.
	 */
	private int status;

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getNaviDistance() {
		return naviDistance;
	}

	public void setNaviDistance(int naviDistance) {
		this.naviDistance = naviDistance;
	}

	public int getCredits() {
		return credits;
	}

	public void setCredits(int credits) {
		this.credits = credits;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
