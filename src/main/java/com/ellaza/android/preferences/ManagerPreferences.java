/*
 * Keeps display and location state in a private file named "managerSharedPreferences". CAR_LOGO
 * and LAST_LOCATION_POINT override get() to repair or migrate their stored value before returning
 * it, writing the result back so that later reads skip the repair.
 */
package com.ellaza.android.preferences;

import android.content.Context;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;
import com.ellaza.android.util.ReplaceCarUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模型选择
 * 
 *
 */
public class ManagerPreferences {
	private static final SharedPreferencesWrapper MANAGER_PREFERENCES = new SharedPreferencesWrapper(
			GlobalUtil.getContext(), "managerSharedPreferences",
			Context.MODE_PRIVATE);

	
	/** 经验值是否全屏 */
	public static final BooleanPreferences EXPANDVIEW_MODE = new BooleanPreferences(
			MANAGER_PREFERENCES, "expandView_mode", true);
	
	/** 节假日期间是否已更换车标 */
	public static final BooleanPreferences CHANGE_CAR_IN_PERIED = new BooleanPreferences(
			MANAGER_PREFERENCES, "change_car_in_peried", false);

	/** 车标图片路径 */
	public static final StringPreferences CAR_LOGO = new StringPreferences(
			MANAGER_PREFERENCES, "car_logo", "map3d/models/ic_3d.png") {
		@Override
		public String get() {
			// 节假日车标可用时优先使用
			ReplaceCarUtils instance = ReplaceCarUtils.getInstance();
			// A holiday car path wins only when the car exists, is available and
			// CHANGE_CAR_IN_PERIED is false; in that case the stored path is neither read nor
			// changed.
			if (instance.isCarExist() && instance.available() && !CHANGE_CAR_IN_PERIED.get()) {
				return instance.getCarPath();
			} else {
				// A stored path beginning with res is overwritten with the default model path, so
				// the super.get() below returns that default.
				if (super.get().startsWith("res")) {
					set("map3d/models/ic_3d.png");
				}
			}
			return super.get();
		}
	};

	/** 上次所在城市 */
	public static final StringPreferences LAST_CITY = new StringPreferences(
			MANAGER_PREFERENCES, "last_city", "");

	/** 最后一次定位信息，JSON 结构：
	 *	LOCATION_NAME :   //位置名称
		LOCATION_LON :   //位置的经度
		LOCATION_LAT:     //位置的纬度     */
	public static final StringPreferences LAST_LOCATION_POINT = new StringPreferences(
			ManagerPreferences.MANAGER_PREFERENCES, "LAST_LOCATION_POINT", "") {
		
		@Override
		public String get() {
			String string = super.get();
			// 旧格式 "名称#经度#纬度" 转为 JSON
			if (!string.startsWith("{")) {
				// Old values have the form name#lon#lat. For example "A#116.3#39.9" becomes a JSON
				// object holding those three strings and is saved; it then starts with { and is
				// not converted again. Any other field count, such as "A#1", clears the entry.
				String[] field = string.split("#");
				if (field.length!=3) {
					set("");
				} else {
					JSONObject object = new JSONObject();
					try {
						object.put("LOCATION_NAME", field[0]);
						object.put("LOCATION_LON", field[1]);
						object.put("LOCATION_LAT", field[2]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					set(object.toString());
				}
			}
			return super.get();
		}
	};
}
