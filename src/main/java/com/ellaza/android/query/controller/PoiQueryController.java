/*
 * Singleton front for city lookup that forwards substring searches to CityManager.query, which is
 * package-private. The first call builds the CityManager table if it has not been built.
 */
package com.ellaza.android.query.controller;

import com.ellaza.android.query.bean.PoiCity;

import java.util.List;

/**
 * 城市检索。
 */
public class PoiQueryController {

	private static final PoiQueryController instance = new PoiQueryController();

	public static PoiQueryController getInstance() {
		return instance;
	}

	/**
	 * 名称中含关键字的省、市、区县。
	 *
	 * @param maxLevel 最多到哪一级：1 省，2 市，3 区县
	 */
	public List<PoiCity> queryCityIdList(String key, int maxLevel) {
		return CityManager.getInstance().query(key, maxLevel);
	}
}
