/*
 * Stores the saved subscription list as one JSON string, plus two one-shot flags (sync pending,
 * default generation pending), in a private preferences file. It also reads the module's on/off
 * status from AppOnlineSharedPreferences. Both flags default to true, so needSync and
 * needGenerateDefaultTMCRSS return true until syncFinished, defaultTMCRSSgenerated or
 * dontShowGenerateDialog clears them. All state is static, and the wrapper is built when the class
 * loads, using GlobalUtil.getContext().
 */
package com.ellaza.android.preferences;

import android.content.Context;
import android.text.TextUtils;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;

public class TMCRssPreferences {
	private static final String NAME_RSS_LIST = "com.ellaza.android.bean.TMCrss.TMCRssBean.name_rss_list";
	private static final SharedPreferencesWrapper RSS_LIST_WRAPPER = new SharedPreferencesWrapper(
			GlobalUtil.getContext(), NAME_RSS_LIST, Context.MODE_PRIVATE);
	/** 是否需要同步到本地的key */
	private static final String KEY_NEED_SYNC = "com.ellaza.android.bean.TMCrss.TMCRssBean.key_need_sync";
	private static final BooleanPreferences NEED_SYNC = new BooleanPreferences(RSS_LIST_WRAPPER, KEY_NEED_SYNC, true);
	private static final String KEY_NEED_GENERATE = "com.ellaza.android.bean.TMCrss.TMCRssBean.key_need_generate_tmcrss";
	private static final BooleanPreferences NEED_GENERATE = new BooleanPreferences(RSS_LIST_WRAPPER, KEY_NEED_GENERATE, true);
	/** bean列表的key */
	private static final String KEY_RSS_LIST = "com.ellaza.android.bean.TMCrss.TMCRssBean.key_rss_list";
	private static final StringPreferences RSS_LIST = new StringPreferences(RSS_LIST_WRAPPER, KEY_RSS_LIST, "");

	// 状态
	private static final String VALUE_TMC_RSS_MODULE_OPEND = "value_tmc_rss_module_opend";
	
	/**
	 * Returns true only when the stored status equals VALUE_TMC_RSS_MODULE_OPEND exactly; null,
	 * empty or any other value counts as closed.
	 */
	public static boolean isTMCRssOpen(){
		String status = AppOnlineSharedPreferences.TMC_RSS.get();
		// The log string is built only when isLoggable passes, so the concatenation costs nothing
		// when logging is off.
		if (Log.isLoggable(LogTag.TMCRSS, 3)) {
			Log.i(LogTag.TMCRSS, "isTMCRssOpen>>" + (status == null ? "null" : status));
		}
		if(TextUtils.isEmpty(status)){
			return false;
		}
		return status.equals(VALUE_TMC_RSS_MODULE_OPEND) ? true : false;
	}

	/**
	 * Replaces the whole stored list rather than merging with it; callers must pass the complete
	 * list each time.
	 */
	public static void saveBeanListJson(String beanListJson) {
		if (Log.isLoggable(LogTag.ROUTE, 3)) {
			Log.i(LogTag.ROUTE, "保存到本地 beanListJson >>>" + beanListJson);
		}
		RSS_LIST.set(beanListJson);
	}
	
	/**
	 * 获取到json类型的使用列表
	 * @return
	 */
	public static String getBeanListJson() {
		// Returns "" when nothing has been saved yet.
		return RSS_LIST.get();
	}
	
	public static boolean needSync() {
		return NEED_SYNC.get();
	}

	public static void syncFinished() {
		NEED_SYNC.set(false);
	}

	public static boolean needGenerateDefaultTMCRSS() {
		return NEED_GENERATE.get();
	}
	/**
	 * Clears the same flag as dontShowGenerateDialog, so declining the dialog also stops default
	 * generation from being requested again.
	 */
	public static void defaultTMCRSSgenerated() {
		NEED_GENERATE.set(false);
	}
	
	public static void dontShowGenerateDialog() {
		NEED_GENERATE.set(false);
	}
}
