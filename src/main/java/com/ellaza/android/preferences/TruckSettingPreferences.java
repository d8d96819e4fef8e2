/*
 * Keeps each truck setting as a separate preference in one private file, and exposes each as a
 * public field that callers read and write directly. All values are strings defaulting to ""
 * except the brand-model image, an int defaulting to 0. Measurements such as height, width and
 * weight are stored as text, so callers parse them themselves. removeAll clears every field
 * declared here.
 */
package com.ellaza.android.preferences;

import android.content.Context;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.preferences.IntPreferences;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;

/**
 * 车辆设置中的车辆信息
 *
 */
public class TruckSettingPreferences {
	/**
	 * Uses the file "truckPreferences", separate from the "truck_list_Preferences" file in
	 * TruckListPreferences, so the two classes never share keys. Changing this name or any key
	 * below would leave already saved values unreachable.
	 */
	private static final SharedPreferencesWrapper TRUCK_PREFERENCE = new SharedPreferencesWrapper(
			GlobalUtil.getContext(), "truckPreferences", Context.MODE_PRIVATE);

	/**
	 * An unset city, like every string field here, reads back as "" rather than null.
	 */
	public static final StringPreferences TRUCK_CITY = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesCity", "");

	public static final StringPreferences TRUCK_LICENCE = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesLicence","");

	public static final StringPreferences TRUCK_TYPE = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesType", "");

	public static final StringPreferences TRUCK_HEIGHT = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesHeight", "");

	public static final StringPreferences TRUCK_WIDTH = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesWidth","");

	public static final StringPreferences TRUCK_WEIGHT = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesWeight","");

	public static final StringPreferences TRUCK_AXLE_NUMBER = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesAxleNumber","");

	public static final StringPreferences TRUCK_AXLE_WEIGHT = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesAxleWeight","");

	public static final StringPreferences TRUCK_PAYLOAD = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesPayload", "");

	public static final StringPreferences TRUCK_LENGTH = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesLength","");

	public static final StringPreferences TRUCK_BRANDMODEL_TXT = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesBrandModelTxt","");

	/**
	 * The only int field; after removeAll it reads back as its default 0.
	 */
	public static final IntPreferences TRUCK_BRANDMODEL_IMG = new IntPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesBrandModelImg", 0);

	/**
	 * Keys from here on use the prefix "truckSharedPreference" without the trailing s; they must
	 * stay exactly as written to find existing data.
	 */
	public static final StringPreferences TRUCK_VEHICLE_STATUS = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferenceVehicleStatus","");

	public static final StringPreferences TRUCK_EMPTY_WEIGHT = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferenceEmptyWeight","");

	public static final StringPreferences TRUCK_LOAD_WEIGHT = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferenceLoadWeight","");

	public static final StringPreferences TRUCK_NATIONAL_STANDARD = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferenceNationalStandard","");

	public static final StringPreferences TRUCK_COMMON_TYRE = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferenceCommonTyre","");

	public static final StringPreferences TRUCK_COMMON_OIL = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferenceCommonOil","");

	/** 清空卡车设置 */
	public static void removeAll(){
		// Any field added to this class must also be removed here, or it survives a reset of the
		// truck settings.
		TRUCK_CITY.remove();
		TRUCK_LICENCE.remove();
		TRUCK_TYPE.remove();
		TRUCK_HEIGHT.remove();
		TRUCK_WIDTH.remove();
		TRUCK_WEIGHT.remove();
		TRUCK_AXLE_NUMBER.remove();
		TRUCK_AXLE_WEIGHT.remove();
		TRUCK_PAYLOAD.remove();
		TRUCK_LENGTH.remove();
		TRUCK_BRANDMODEL_TXT.remove();
		TRUCK_BRANDMODEL_IMG.remove();
		TRUCK_VEHICLE_STATUS.remove();
		TRUCK_EMPTY_WEIGHT.remove();
		TRUCK_LOAD_WEIGHT.remove();
		TRUCK_NATIONAL_STANDARD.remove();
		TRUCK_COMMON_TYRE.remove();
		TRUCK_COMMON_OIL.remove();
	}
}
