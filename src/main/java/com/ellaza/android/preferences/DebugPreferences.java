/*
 * Keeps debug flags in a private shared-preferences file named "debug". NEED_INIT_LOG reports true
 * for any debuggable build and otherwise returns the stored flag.
 */
package com.ellaza.android.preferences;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;

/**
 * 调试用
 */
public class DebugPreferences {
	private static final SharedPreferencesWrapper SHARED_PREFERENCES = new SharedPreferencesWrapper(
			GlobalUtil.getContext(), "debug", Context.MODE_PRIVATE);
	
	/** 是否需要初始化Log, 可调试版本总是为true */
	public static final BooleanPreferences NEED_INIT_LOG = new BooleanPreferences(
			SHARED_PREFERENCES, "NEED_INIT_LOG", false) {
		@Override
		public boolean get() {
			// Masking the flags with FLAG_DEBUGGABLE keeps only that bit, so a debuggable app
			// returns true without reading the stored value.
			if ((GlobalUtil.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE) {
				return true;
			}
			return super.get();
		}
	};

}
