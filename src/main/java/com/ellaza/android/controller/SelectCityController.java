/*
 * Supplies province and city lists to the city picker from one of two sources chosen by a data
 * key, and filters cities by typed text. DATA_KEY_SELECT_CITY_DATA_TMC reads from
 * TMCSurveyController and DATA_KEY_SELECT_CITY_DATA_USER from RegulationRestrictionController; a
 * map from getCity can then be passed to getTextChangeCityList.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.RegulationRestrictionManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择城市界面
 * 
 */
@ControllerProxy
public class SelectCityController {

	public static final String DATA_KEY_SELECT_CITY_DATA_USER = "data_key_select_city_data_user";
	public static final String DATA_KEY_SELECT_CITY_DATA_TMC = "data_key_select_city_data_tmc";

	private RegulationRestrictionManager regulationRestrictionManager;

	public static final class InstanceHolder {
		public static final SelectCityController selectCityController = new SelectCityController();
	}

	private SelectCityController() {
		regulationRestrictionManager = RegulationRestrictionManager
				.getInstance();
	}

	/**
	 * 获取省份数据
	 * 
	 * @param dataKey
	 * @return
	 */
	public List<PoiCity> getProvince(String dataKey) {
		// A null or unrecognised key gives null rather than an empty list, so callers must check.
		if (dataKey == null) {
			return null;
		}

		if (dataKey.equals(DATA_KEY_SELECT_CITY_DATA_TMC)) {

			return TMCSurveyController.InstanceHolder.tmcSurveyController.getProvince();

		} else if (dataKey.equals(DATA_KEY_SELECT_CITY_DATA_USER)) {
			return RegulationRestrictionController.InstanceHolder.regulationRestrictionController
					.getProvinceList();
		}
		return null;
	}

	/**
	 * 获取省份对应的城市
	 * 
	 * @param dataKey
	 * @return
	 */
	public Map<PoiCity, List<PoiCity>> getCity(String dataKey) {
		// Same key rules as getProvince; the map goes from each province to its cities.
		if (dataKey == null) {
			return null;
		}

		if (dataKey.equals(DATA_KEY_SELECT_CITY_DATA_TMC)) {
			return TMCSurveyController.InstanceHolder.tmcSurveyController.getCity();
		} else if (dataKey.equals(DATA_KEY_SELECT_CITY_DATA_USER)) {
			return RegulationRestrictionController.InstanceHolder.regulationRestrictionController.getCityList();
		}
		return null;

	}

	/**
	 * 输入城市，返回满足条件的城市列表
	 * 
	 * @param text
	 *            匹配的内容
	 * @param cityMap
	 * @return
	 */
	public List<PoiCity> getTextChangeCityList(String text,
			Map<PoiCity, List<PoiCity>> cityMap) {

		// Checks every city in every list of cityMap against the cities CityManager finds for the
		// text, keeping found cities in order of their first match. cityMap and each list in it
		// must be non-null.
		List<PoiCity> resultList = new ArrayList<PoiCity>();
		Set<PoiCity> set = cityMap.keySet();
		Iterator<PoiCity> iterator = set.iterator();

		// Found cities come from CityManager, not from cityMap; the map only decides which of them
		// are kept.
		List<PoiCity> cityObj = CityManager.getInstance().getCityObj(text);
		if (Log.isLoggable(LogTag.TMCSURVEY, 2)) {
			Log.d(LogTag.TMCSURVEY, " -->> " + cityObj);
		}
		while (iterator.hasNext()) {
			PoiCity poiCity = iterator.next();
			List<PoiCity> next = cityMap.get(poiCity);
			for (int j = 0; j < next.size(); j++) {
				PoiCity mappedCity = next.get(j);
				for (int i = 0; i < cityObj.size(); i++) {
					String name = cityObj.get(i).getName();
					// Names match when either contains the other. A found city is added only once,
					// even when several cities in the map match it.
					if ((mappedCity.getName().contains(name)
							|| name.contains(mappedCity.getName()))
							&& !resultList.contains(cityObj.get(i))) {
						// For instance, a found city named Nanjing matches a map entry named
						// Nanjing City, because the longer name contains the shorter.
						resultList.add(cityObj.get(i));
					}
				}
			}
		}

		return resultList;
	}

}
