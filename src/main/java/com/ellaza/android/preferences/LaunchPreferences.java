/*
 * Exposes one shared-preferences wrapper over a private file named "launchSharedPreferences",
 * opened with the global context; callers define their own keys in it.
 */
package com.ellaza.android.preferences;

import android.content.Context;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;

/**
 * 此用户数据因为在整个登陆页面没有好的地方存,所以独立开来
 * 
 *
 */
public class LaunchPreferences {
	public static final SharedPreferencesWrapper LAUNCH_PREFERENCES = new SharedPreferencesWrapper(
			GlobalUtil.getContext(), "launchSharedPreferences",
			Context.MODE_PRIVATE);

}
