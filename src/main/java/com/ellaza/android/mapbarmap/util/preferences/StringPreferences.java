package com.ellaza.android.mapbarmap.util.preferences;

/**
 * <b>描述:</b>SharedPreferences 中的一个 String 值，未保存时为默认值。
 */
public class StringPreferences {

	private final SharedPreferencesWrapper sharedPreferences;
	private final String key;
	private final String defaultValue;

	public StringPreferences(SharedPreferencesWrapper sharedPreferences, String key, String defaultValue) {
		this.sharedPreferences = sharedPreferences;
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public String get() {
		return sharedPreferences.getString(key, defaultValue);
	}

	public void set(String value) {
		sharedPreferences.edit().putString(key, value).apply();
	}

	/**
	 * 删除保存的值，之后 get() 返回默认值。
	 */
	public void remove() {
		sharedPreferences.edit().remove(key).apply();
	}
}
