/*
 * Reminder time of a subscription, kept as two text fields. @Expose marks both for Gson when
 * exposure filtering is on, and TMCRssBean writes them as its time and period keys.
 */
package com.ellaza.android.bean.TMCrss;

import com.google.gson.annotations.Expose;

/**
 * 订阅提醒的时刻(时:分)和重复周期
 */
public class HourMinutePeriodBean {

	@Expose
	private String hourMinute;
	@Expose
	private String period;

	public String getHourMinute() {
		return hourMinute;
	}

	public void setHourMinute(String hourMinute) {
		this.hourMinute = hourMinute;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}
}
