package com.ellaza.android.mapbarmap.util.preferences;

/**
 * <b>描述:</b>SharedPreferences 中的一个 boolean 值，未保存时为默认值。
 */
public class BooleanPreferences {

	private final SharedPreferencesWrapper sharedPreferences;
	private final String key;
	private final boolean defaultValue;

	public BooleanPreferences(SharedPreferencesWrapper sharedPreferences, String key, boolean defaultValue) {
		this.sharedPreferences = sharedPreferences;
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public boolean get() {
		return sharedPreferences.getBoolean(key, defaultValue);
	}

	public void set(boolean value) {
		sharedPreferences.edit().putBoolean(key, value).apply();
	}

	/**
	 * 删除保存的值，之后 get() 返回默认值。
	 */
	public void remove() {
		sharedPreferences.edit().remove(key).apply();
	}
}
