/*
 * Process-wide holder for the search page's current city. It is created eagerly, holds a plain
 * field, and returns null until setCurrentCity is called.
 */
package com.ellaza.android.query.controller;

import com.ellaza.android.query.bean.PoiCity;

/**
 * 搜索页当前选定的城市。
 */
public class CurrCityManager {

	private static final CurrCityManager instance = new CurrCityManager();

	private PoiCity currentCity;

	public static CurrCityManager getInstance() {
		return instance;
	}

	public PoiCity getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(PoiCity currentCity) {
		this.currentCity = currentCity;
	}
}
