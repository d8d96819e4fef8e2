/*
 * Bridges a WebView page to native code: the page gets an app object through getApp, and from that
 * object a page manager that reports whether the layout is landscape. Android exposes to page
 * scripts only the methods marked JavascriptInterface. Each call to getApp or getPageManager
 * builds a fresh object, so nothing is kept between calls.
 */
package com.ellaza.android.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.feature_webview_lib.base.BaseWebView;
import com.ellaza.feature_webview_lib.base.BasicJavaScript;

public class NewNaviJavaScript extends BasicJavaScript {

	private Context context;

	public NewNaviJavaScript(Context context) {
		super(context);
		this.context = context;
	}

	public NewNaviJavaScript(BaseWebView baseWebView, Context context) {
		super(baseWebView, context);
		this.context = context;
	}

	@Override
	@JavascriptInterface
	public NewNaviMapBarApp getApp() {
		if (Log.isLoggable(LogTag.WEBVIEW, 2)) {
			Log.d(LogTag.WEBVIEW, " -->> getApp");
			LogUtil.printConsole(" -->> getApp");
		}
		return new NewNaviMapBarApp();
	}

	/**
	 * This is an inner, non-static class, so each instance keeps a reference to the enclosing
	 * bridge object.
	 */
	public class NewNaviMapBarApp extends MapbarApp {
		@JavascriptInterface
		public void shareUMeng(final String type, final String title, final String content, final String imagePath) {
			// JavaScript bridge calls arrive on a background thread, so the work is posted to the
			// shared handler instead of running in place.
			GlobalUtil.getHandler().post(new Runnable() {
				@Override
				public void run() {

				}
			});
		}

		@Override
		@JavascriptInterface
		public NewNaviMapBarPageManager getPageManager() {
			if (Log.isLoggable(LogTag.WEBVIEW, 2)) {
				Log.d(LogTag.WEBVIEW, " -->> getPageManager");
				LogUtil.printConsole(" -->> getPageManager");
			}
			return new NewNaviMapBarPageManager();
		}
	}

	public class NewNaviMapBarPageManager extends PageManager {
		@JavascriptInterface
		public boolean isLandscape() {
			// The value is read again on every call, so a rotation shows up the next time the page
			// asks.
			boolean temp = LayoutUtils.isLandscape();
			if (Log.isLoggable(LogTag.WEBVIEW, 2)) {
				Log.d(LogTag.WEBVIEW, " -->> isLandscape = " + temp);
				LogUtil.printConsole(" -->> isLandscape = " + temp);
			}
			return temp;
		}
	}
}
