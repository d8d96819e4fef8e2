/*
 * Parses JSON configuration text into a list of mileage Config objects for ObjectCachePreferences.
 * This class only turns text into objects and builds an empty default list.
 */
package com.ellaza.android.preferences;

import com.ellaza.android.manager.mileage.MileageUtils.Config;
import com.ellaza.android.mapbarmap.util.preferences.ObjectCachePreferences;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;
import com.ellaza.android.util.TimeFormatUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 里程统计活动配置
 * 
 *
 */
public class MileageActivityConfigPreferences extends ObjectCachePreferences<ArrayList<Config>> {

	MileageActivityConfigPreferences(
			SharedPreferencesWrapper sharedPreferencesWrapper, String key) {
		super(sharedPreferencesWrapper, key);
	}

	@Override
	protected String toString(ArrayList<Config> value) {
		throw new RuntimeException("prohibited");
	}

	/**
	 * For {"activity":[{"startTime":s,"endTime":e,"factor":1.5}],"normalFactor":1.0} this yields
	 * two Configs: the first with the activity times, converted by TimeFormatUtil.getTimeStamp,
	 * and factor 1.5, and a last one holding only normalFactor 1.0. Absent keys leave Config
	 * fields unset, and text with neither key gives an empty list.
	 */
	@Override
	protected ArrayList<Config> toObject(String value) {
		JSONObject allObj;
		ArrayList<Config> configs = null;
		JSONArray array;
		try {
			allObj = new JSONObject(value);
			configs = new ArrayList<Config>();
			if (allObj.has("activity")) {
				array = allObj.getJSONArray("activity");
				if (array != null && array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						Config config = new Config();
						JSONObject json = (JSONObject) array.get(i);
						if (json.has("startTime")) {
							config.startTime = TimeFormatUtil
									.getTimeStamp(json.getString("startTime"));
						}
						if (json.has("endTime")) {
							config.endTime = TimeFormatUtil.getTimeStamp(json
									.getString("endTime"));
						}
						if (json.has("factor")) {
							config.factor = json.getDouble("factor");
						}
						configs.add(config);
					}
				}
			}
			if (allObj.has("normalFactor")) {
				Config config = new Config();
				config.normalFactor = allObj.getDouble("normalFactor");
				configs.add(config);
			}
		} catch (Exception e) {
			// Any failure, such as invalid JSON, a non-object array element or a mistyped factor,
			// drops the partly built list and returns the base class default.
			return getDefaultValue();
		}
		return configs;
	}

	@Override
	protected ArrayList<Config> buildDefaultObject() {
		return new ArrayList<Config>(0);
	}

	
}
