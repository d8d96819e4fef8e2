package com.ellaza.android.mapbarmap.util.preferences;

/**
 * <b>描述:</b>SharedPreferences 中的一个 long 值，未保存时为默认值。
 */
public class LongPreferences {

	private final SharedPreferencesWrapper sharedPreferences;
	private final String key;
	private final long defaultValue;

	public LongPreferences(SharedPreferencesWrapper sharedPreferences, String key, long defaultValue) {
		this.sharedPreferences = sharedPreferences;
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public long get() {
		return sharedPreferences.getLong(key, defaultValue);
	}

	public void set(long value) {
		sharedPreferences.edit().putLong(key, value).apply();
	}

	/**
	 * 删除保存的值，之后 get() 返回默认值。
	 */
	public void remove() {
		sharedPreferences.edit().remove(key).apply();
	}
}
