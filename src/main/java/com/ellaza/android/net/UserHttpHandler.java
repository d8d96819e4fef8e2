package com.ellaza.android.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.ellaza.android.network.HttpHandler;

import java.util.UUID;

/**
 * HttpHandler for the user-center requests, which carry the device id and the app version.
 */
public class UserHttpHandler extends HttpHandler {

	private static final String PREFERENCES = "user_http";
	private static final String KEY_GUID = "guid";

	public UserHttpHandler(Context context) {
		super(context);
	}

	/**
	 * The id of this installation: made once and kept in the preferences.
	 */
	public String getGuid(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		synchronized (UserHttpHandler.class) {
			String guid = preferences.getString(KEY_GUID, null);
			if (guid == null) {
				guid = UUID.randomUUID().toString();
				preferences.edit().putString(KEY_GUID, guid).commit();
			}
			return guid;
		}
	}

	/**
	 * The app's version name, or "" when it can't be read.
	 */
	public String getSoftVersion() {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
