package com.ellaza.android.mapbarmap.util.preferences;

/**
 * <b>描述:</b>SharedPreferences 中的一个对象值；子类决定如何读写。
 */
public abstract class ObjectPreferences<T> {

	private final SharedPreferencesWrapper sharedPreferences;
	private final String key;

	public ObjectPreferences(SharedPreferencesWrapper sharedPreferences, String key) {
		this.sharedPreferences = sharedPreferences;
		this.key = key;
	}

	protected SharedPreferencesWrapper getSharedPreferences() {
		return sharedPreferences;
	}

	protected String getKey() {
		return key;
	}

	public abstract T get();

	public abstract void set(T value);

	public abstract T getDefaultValue();
}
