package com.ellaza.android.mapbarmap.util.preferences;

import android.content.SharedPreferences;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;

/**
 * <b>描述:</b>以字符串保存的对象值，读出的对象缓存在内存中。<br>
 * 保存的字符串变化时（包括别处写入，如线上配置刷新）丢弃缓存并通知监听器。
 */
public abstract class ObjectCachePreferences<T> {

	private final SharedPreferencesWrapper sharedPreferences;
	private final String key;
	private final WeakSuccinctListeners listeners = new WeakSuccinctListeners();
	private T cache;
	private boolean cached;

	/** SharedPreferences 只弱引用监听器，所以由字段持有。 */
	private final SharedPreferences.OnSharedPreferenceChangeListener onChange = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changedKey) {
			// changedKey 为 null 表示文件被清空
			if (changedKey == null || changedKey.equals(key)) {
				synchronized (ObjectCachePreferences.this) {
					cached = false;
				}
				listeners.conveyEvent();
			}
		}
	};

	public ObjectCachePreferences(SharedPreferencesWrapper sharedPreferences, String key) {
		this.sharedPreferences = sharedPreferences;
		this.key = key;
		sharedPreferences.registerOnSharedPreferenceChangeListener(onChange);
	}

	/**
	 * 保存的字符串转成的对象；未保存时为默认值。
	 */
	public synchronized T get() {
		if (!cached) {
			String value = sharedPreferences.getString(key, null);
			cache = value == null ? getDefaultValue() : toObject(value);
			cached = true;
		}
		return cache;
	}

	public void set(T value) {
		sharedPreferences.edit().putString(key, toString(value)).apply();
	}

	public T getDefaultValue() {
		return buildDefaultObject();
	}

	/**
	 * 值变化时通知；弱引用持有。
	 */
	public void addListener(Listener.SuccinctListener listener) {
		listeners.add(listener);
	}

	protected abstract String toString(T value);

	protected abstract T toObject(String value);

	protected abstract T buildDefaultObject();
}
