/*
 * Stores one string, the default truck, in its own private preferences file and reports whether
 * one is set. Truck_Default is public, so callers read and write it directly.
 */
package com.ellaza.android.preferences;

import android.content.Context;
import android.text.TextUtils;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;

/**
 * 车辆列表的默认车辆
 *
 */
public class TruckListPreferences {
	private static final SharedPreferencesWrapper TRUCK_PREFERENCE = new SharedPreferencesWrapper(
			GlobalUtil.getContext(), "truck_list_Preferences", Context.MODE_PRIVATE);
	private static final String TRUCK_DEFAULT = "Truck_Default_Key";
	public static final StringPreferences Truck_Default = new StringPreferences(TRUCK_PREFERENCE, TRUCK_DEFAULT, "");



	/**
	 * 是否默认车型
	 * 
	 * @return
	 */
	public static boolean hasDefaultKey(){
		// Both null and "" count as no default, and an unset key reads back as "", so a fresh
		// install gives false.
		return !TextUtils.isEmpty(Truck_Default.get());
	}
}
