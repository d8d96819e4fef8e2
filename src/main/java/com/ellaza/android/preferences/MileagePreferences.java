/*
 * Keeps the mileage total, a new-data flag and an online config text in the shared-preferences
 * file named after the package plus "_preferences", the same name Android's PreferenceManager uses
 * for an app's default preferences. Each static method forwards to one private typed preference.
 * Two of the setters also log under LogTag.INTEGRAL at level 2.
 */
package com.ellaza.android.preferences;

import android.content.Context;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;
import com.ellaza.android.mapbarmap.util.preferences.IntPreferences;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;

public class MileagePreferences {
	/**
	 * The name helper is a static method, so calling it from this initializer works even though it
	 * is declared later in the class.
	 */
	public static final SharedPreferencesWrapper MILEAGE_PREFERENCE = new SharedPreferencesWrapper(
			GlobalUtil.getContext(), getDefaultSharedPreferencesName(GlobalUtil.getContext()), Context.MODE_PRIVATE);
	
	private static final IntPreferences MILEAGE_TOTAL_COUNT = new IntPreferences(
			MILEAGE_PREFERENCE, "mileageTotalCount", 0);

	
	private static final BooleanPreferences MALEAGE_HAVE_NEW_DATA = new BooleanPreferences(
			MILEAGE_PREFERENCE, "mileageHaveNewData", false);
	
	private static final StringPreferences MILEAGE_ONLINE_CONFIG_CONTENT = new StringPreferences(
			MILEAGE_PREFERENCE, "mileageOnlineConfig", "");
	
	
	public static String getMileageOnlineConfigContent() {
		return MILEAGE_ONLINE_CONFIG_CONTENT.get();
	}

	public static void setMileageOnlineConfigContent(String content) {
		if(Log.isLoggable(LogTag.INTEGRAL, 2)){
			Log.d(LogTag.INTEGRAL, " -->> ");
		}
		MILEAGE_ONLINE_CONFIG_CONTENT.set(content);
	}
	
	
	public static boolean getHaveNewData() {
		return MALEAGE_HAVE_NEW_DATA.get();
	}
	
	public static void setHaveNewData(boolean isHaveNewData) {
		MALEAGE_HAVE_NEW_DATA.set(isHaveNewData);
	}
	
	/**
	 * The total is written before logging, so the log line appears only after the value has been
	 * stored.
	 */
	public static void saveMileageTotalCount(int totalCount) {
		MILEAGE_TOTAL_COUNT.set(totalCount);
		if(Log.isLoggable(LogTag.INTEGRAL, 2)){
			Log.d(LogTag.INTEGRAL, " -->> 保存积分到本地，积分：" + totalCount);
		}
	}
	
	public static int getMileageTotalCount() {
		return MILEAGE_TOTAL_COUNT.get();
	}
	
	private static String getDefaultSharedPreferencesName(Context context) {
		return context.getPackageName() + "_preferences";
	}

}
