// Stand-in for IntentWrapper of the maker's web view library (not obtainable): builds and starts an
// intent, tolerating a missing target activity.
package com.ellaza.feature_webview_lib.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentWrapper {
	/** generateIntent type: dial the number given as data. */
	public static final int TYPE_DIAL = 4097;
	private final Context mContext;
	private Intent mIntent;

	public IntentWrapper(Context context) {
		mContext = context;
	}

	public IntentWrapper(Context context, Intent intent) {
		mContext = context;
		mIntent = intent;
	}

	public IntentWrapper generateIntent(int type, String data) {
		if (type != TYPE_DIAL) {
			throw new IllegalArgumentException("unknown intent type " + type);
		}
		mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
		return this;
	}

	/** Starts the intent; false when no activity takes it. */
	public boolean tryStartActivity() {
		if (!(mContext instanceof Activity)) {
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			mContext.startActivity(mIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
