// Stand-in for BaseWebView of the maker's web view library (not obtainable): an Android WebView
// with JavaScript on, which keeps the pages it opens inside itself.
package com.ellaza.feature_webview_lib.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BaseWebView extends WebView {
	protected Context mContext;

	public BaseWebView(Context context) {
		super(context);
		init(context);
	}

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
	}

	public Context getMyContext() {
		return mContext;
	}

	/** Loads the page into this view. */
	public void startUrlForNewView(String pageUrl, String title) {
		loadUrl(pageUrl);
	}
}
