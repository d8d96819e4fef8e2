/*
 * Common mutable fields for engine search parameters. Subclasses define isParamValid, which
 * decides whether a search runs at all. By default the data preference is offline-only, nearby and
 * inCurrentRegion are false, range is 0, and the strings and center are null.
 */
package com.ellaza.android.query.poisearch.input;

import android.graphics.Point;

import com.ellaza.android.query.poisearch.utils.EnumDataPreference;
import com.ellaza.android.query.poisearch.utils.EnumRespType;

/**
 * 检索参数的公共部分。
 */
public abstract class AbsParam {

	/**
	 * Protected and has no accessors here, so subclasses set it directly.
	 */
	protected EnumRespType respType;
	private String city;
	private String keyword;
	/** 检索中心，1/100000 度 */
	private Point center;
	private boolean nearby;
	/** 周边检索的范围，米 */
	private int range;
	/**
	 * Stays offline-only unless a caller sets another preference.
	 */
	private EnumDataPreference enumDataPreference = EnumDataPreference.PREFERENCE_OFFLINE_ONLY;
	/** 在线检索服务地址 */
	private String urlHost;
	/** 只在中心点所在城市内检索 */
	private boolean inCurrentRegion;

	/**
	 * 搜索参数是否合法
	 */
	public abstract boolean isParamValid();

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public Point getCenter() {
		return center;
	}

	public void setCenter(Point center) {
		this.center = center;
	}

	public boolean isNearby() {
		return nearby;
	}

	public void setNearby(boolean nearby) {
		this.nearby = nearby;
	}

	public int getRange() {
		return range;
	}

	public void setRange(int range) {
		// No check is made here; checking the range is left to each subclass's isParamValid.
		this.range = range;
	}

	public EnumDataPreference getEnumDataPreference() {
		return enumDataPreference;
	}

	public void setEnumDataPreference(EnumDataPreference enumDataPreference) {
		this.enumDataPreference = enumDataPreference;
	}

	public String getUrlHost() {
		return urlHost;
	}

	public void setUrlHost(String urlHost) {
		this.urlHost = urlHost;
	}

	public boolean isInCurrentRegion() {
		return inCurrentRegion;
	}

	public void setInCurrentRegion(boolean inCurrentRegion) {
		this.inCurrentRegion = inCurrentRegion;
	}
}
