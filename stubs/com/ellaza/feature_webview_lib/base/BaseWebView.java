// Stand-in for com.ellaza.feature_webview_lib.base.BaseWebView of the maker's native map/navigation engine, which cannot be had.
package com.ellaza.feature_webview_lib.base;

public class BaseWebView {
}
