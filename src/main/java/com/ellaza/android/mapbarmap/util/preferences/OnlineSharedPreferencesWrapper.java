package com.ellaza.android.mapbarmap.util.preferences;

import android.content.SharedPreferences;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * <b>描述:</b>由线上配置填充的 SharedPreferences 文件。<br>
 * 值都以字符串保存。{@link #init()} 在文件还空着时先写入 {@link #load()} 的内置内容，再下载线上内容；
 * 下载到的内容交给 {@link #refresh(String, String)}，整体替换原有的值。
 */
public abstract class OnlineSharedPreferencesWrapper extends SharedPreferencesWrapper {

	/** 记录线上内容的修改时间（Last-Modified）的键 */
	private static final String KEY_ONLINE_TIME = "__online_time__";

	protected final String downloadUrl;

	/**
	 * @param name 文件名
	 * @param mode 如 Context.MODE_PRIVATE
	 * @param downloadUrl 线上配置的地址
	 */
	public OnlineSharedPreferencesWrapper(String name, int mode, String downloadUrl) {
		super(GlobalUtil.getContext(), name, mode);
		this.downloadUrl = downloadUrl;
	}

	public void init() {
		if (getAll().isEmpty()) {
			SharedPreferences.Editor editor = edit();
			parser(editor, load());
			editor.apply();
		}
		download();
	}

	/**
	 * 用下载到的内容替换所有值。
	 *
	 * @param data 线上内容
	 * @param lastModify 线上内容的修改时间，可为 null
	 */
	protected void refresh(String data, String lastModify) {
		SharedPreferences.Editor editor = edit().clear();
		parser(editor, data);
		if (lastModify != null) {
			editor.putString(KEY_ONLINE_TIME, lastModify);
		}
		editor.apply();
	}

	/**
	 * 上次下载到的内容的修改时间，没有时为 null。
	 */
	protected String getRecordedOnlineTime() {
		return getString(KEY_ONLINE_TIME, null);
	}

	protected void save(SharedPreferences.Editor editor, String key, String value) {
		editor.putString(key, value);
	}

	/**
	 * 值以字符串保存，按十进制整数读出；不是整数时为默认值。
	 */
	@Override
	public int getInt(String key, int defValue) {
		String value = getString(key, null);
		if (value == null) {
			return defValue;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	/**
	 * 内置的内容，格式与线上内容相同。
	 */
	protected abstract String load();

	/**
	 * 下载线上内容，完成后调用 {@link #refresh(String, String)}。
	 */
	protected abstract void download();

	/**
	 * 把内容解析为键值，用 {@link #save} 写入 editor。
	 */
	protected abstract void parser(SharedPreferences.Editor editor, String data);
}
