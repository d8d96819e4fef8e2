/*
 * Mutable holder for one activity entry. Setters fill every field; getters exist for the key, the
 * page and image URLs, and the start and end times. There are no checks or defaults beyond Java's
 * own, so a field not set stays null, zero or false.
 */
package com.ellaza.android.util.service;

import android.graphics.Bitmap;

import com.ellaza.android.network.HttpHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * One activity (advertised page) of the online configuration: its page, picture and showing time.
 */
public class ActivityConfigurationContent {

	private String activityKey;
	private String activityTitle;
	private String pageUrl;
	private String imageUrl;
	private String screenOrientation;
	private long startTime;
	private long endTime;
	/**
	 * The list is final and created empty, so the instance always has a list to add channels to.
	 */
	private final List<String> channels = new ArrayList<String>();
	private HttpHandler.HttpRequestType requestType;
	private boolean gzip;
	private int versionCode;
	private boolean mapAdCheckBoxShow;
	private Bitmap bitmap;

	public String getActivityKey() {
		return activityKey;
	}

	public void setActivityKey(String activityKey) {
		this.activityKey = activityKey;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setScreenOrientation(String screenOrientation) {
		this.screenOrientation = screenOrientation;
	}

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

	public void addChannel(String channel) {
		// Channels are appended in the order given, with no check for null or duplicates.
		channels.add(channel);
	}

	public void setRequestType(HttpHandler.HttpRequestType requestType) {
		this.requestType = requestType;
	}

	public void setGzip(boolean gzip) {
		this.gzip = gzip;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	/** Whether the map page offers the "don't show again" box for it. */
	public void setMapAdCheckBoxShow(boolean mapAdCheckBoxShow) {
		this.mapAdCheckBoxShow = mapAdCheckBoxShow;
	}

	public void setbitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
