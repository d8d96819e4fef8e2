package com.ellaza.android.mapbarmap.util.preferences;

/**
 * <b>描述:</b>SharedPreferences 中的一个 int 值，未保存时为默认值。
 */
public class IntPreferences {

	private final SharedPreferencesWrapper sharedPreferences;
	private final String key;
	private final int defaultValue;

	public IntPreferences(SharedPreferencesWrapper sharedPreferences, String key, int defaultValue) {
		this.sharedPreferences = sharedPreferences;
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public int get() {
		return sharedPreferences.getInt(key, defaultValue);
	}

	public void set(int value) {
		sharedPreferences.edit().putInt(key, value).apply();
	}

	/**
	 * 删除保存的值，之后 get() 返回默认值。
	 */
	public void remove() {
		sharedPreferences.edit().remove(key).apply();
	}
}
