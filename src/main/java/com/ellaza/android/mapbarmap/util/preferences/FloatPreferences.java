package com.ellaza.android.mapbarmap.util.preferences;

/**
 * <b>描述:</b>SharedPreferences 中的一个 float 值，未保存时为默认值。
 */
public class FloatPreferences {

	private final SharedPreferencesWrapper sharedPreferences;
	private final String key;
	private final float defaultValue;

	public FloatPreferences(SharedPreferencesWrapper sharedPreferences, String key, float defaultValue) {
		this.sharedPreferences = sharedPreferences;
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public float get() {
		return sharedPreferences.getFloat(key, defaultValue);
	}

	public void set(float value) {
		sharedPreferences.edit().putFloat(key, value).apply();
	}

	public float getDefaultValue() {
		return defaultValue;
	}
}
