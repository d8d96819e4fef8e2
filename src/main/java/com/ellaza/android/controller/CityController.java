/*
 * Finds the city that contains a map point through the shared CityManager, and makes a city
 * current in CurrCityManager, moving the map through MapController when asked. The lookups turn
 * CityNoExistException into null, or into an empty name, so callers test the result instead of
 * catching.
 */
package com.ellaza.android.controller;

import android.graphics.Point;

import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.query.controller.CurrCityManager;

/**
 * 城市控制器: 由坐标查城市, 设置当前城市。
 */
public class CityController {
	/**
	 * Holder-class singleton: the JVM builds the one instance lazily and thread-safely the first
	 * time the holder is used, and the private constructor blocks any other instance.
	 */
	public static final class InstanceHolder {
		public static final CityController cityController = new CityController();
	}

	private CityController() {
	}

	/** 点所在的城市, 没有时为 null。 */
	public PoiCity getCityFromPoint(Point point) {
		try {
			return CityManager.getInstance().getCityObjByPoint(point);
		} catch (CityManager.CityNoExistException e) {
			return null;
		}
	}

	/** 点所在的区县(第 3 级), 没有时为 null。 */
	public PoiCity getCityFromPointLevel3(Point point) {
		try {
			return CityManager.getInstance().getCityObjByPoint(point, 3);
		} catch (CityManager.CityNoExistException e) {
			return null;
		}
	}

	/** 点所在城市的名称, 没有时为空串。 */
	public String getCityNameFromPoint(Point point) {
		PoiCity city = getCityFromPoint(point);
		return city == null ? "" : city.getName();
	}

	/** 设置当前城市; moveMap 为 true 时地图移到城市中心。 */
	public void setCurrentCity(PoiCity city, boolean moveMap) {
		CurrCityManager.getInstance().setCurrentCity(city);
		if (moveMap) {
			MapController.InstanceHolder.mapController.setMapCenter(city.getPoint());
		}
	}

	/** 以点所在的城市为当前城市; moveMap 为 true 时地图移到该点。 */
	public void setCurrentCity(Poi poi, boolean moveMap) {
		PoiCity city = getCityFromPoint(poi.getPoint());
		if (city != null) {
			CurrCityManager.getInstance().setCurrentCity(city);
		}
		// The map moves to the POI's own point, not to the city's point, and it moves even when no
		// city was found and the current city stayed unchanged.
		if (moveMap) {
			MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
		}
	}
}
