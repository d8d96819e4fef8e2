// Stand-in for BasicJavaScript of the maker's web view library (not obtainable): the objects a page
// reaches from script ("app" and its page manager, which opens pages in the web view).
package com.ellaza.feature_webview_lib.base;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class BasicJavaScript {
	protected final BaseWebView mWebView;
	protected final Context mContext;

	public BasicJavaScript(Context context) {
		this(null, context);
	}

	public BasicJavaScript(BaseWebView webView, Context context) {
		mWebView = webView;
		mContext = context;
	}

	@JavascriptInterface
	public MapbarApp getApp() {
		return new MapbarApp();
	}

	public class MapbarApp {
		@JavascriptInterface
		public PageManager getPageManager() {
			return new PageManager();
		}
	}

	public class PageManager {
		@JavascriptInterface
		public void openUrl(String url, String title) {
			if (mWebView != null) {
				mWebView.startUrlForNewView(url, title);
			}
		}
	}
}
