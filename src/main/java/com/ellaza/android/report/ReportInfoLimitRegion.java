/*
 * Adds a rectangle size and a daily time window kept as four separate hour and minute fields,
 * which this class does not check. For example, 7:30 to 9:00 is startTimeHour 7, startTimeMin 30,
 * endTimeHour 9 and endTimeMin 0. Gson uses these field names as JSON keys.
 */
package com.ellaza.android.report;

/**
 * 限行区域上报：以位置为中心的宽、高(米)，以及每天的限行时段
 */
public class ReportInfoLimitRegion extends ReportInfoBase {

	private int width;
	private int height;
	private int startTimeHour;
	private int startTimeMin;
	private int endTimeHour;
	private int endTimeMin;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getStartTimeHour() {
		return startTimeHour;
	}

	public void setStartTimeHour(int startTimeHour) {
		this.startTimeHour = startTimeHour;
	}

	public int getStartTimeMin() {
		return startTimeMin;
	}

	public void setStartTimeMin(int startTimeMin) {
		this.startTimeMin = startTimeMin;
	}

	public int getEndTimeHour() {
		return endTimeHour;
	}

	public void setEndTimeHour(int endTimeHour) {
		this.endTimeHour = endTimeHour;
	}

	public int getEndTimeMin() {
		return endTimeMin;
	}

	public void setEndTimeMin(int endTimeMin) {
		this.endTimeMin = endTimeMin;
	}
}
