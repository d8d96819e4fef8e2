/*
 * Adds height and width limits in metres as doubles and a weight limit in whole tonnes; Gson
 * writes them with the base fields, so renaming one changes the stored and uploaded JSON.
 */
package com.ellaza.android.report;

/**
 * 限高、限宽、限重信息上报
 */
public class ReportInfoLimitInfo extends ReportInfoBase {

	/** 限高(米) */
	private double limitHeigh;
	/** 限宽(米) */
	private double limitWide;
	/** 限重(吨) */
	private int limitWeight;

	public double getLimitHeigh() {
		return limitHeigh;
	}

	public void setLimitHeigh(double limitHeigh) {
		this.limitHeigh = limitHeigh;
	}

	public double getLimitWide() {
		return limitWide;
	}

	public void setLimitWide(double limitWide) {
		this.limitWide = limitWide;
	}

	public int getLimitWeight() {
		return limitWeight;
	}

	public void setLimitWeight(int limitWeight) {
		this.limitWeight = limitWeight;
	}
}
