// Stand-in for com.ellaza.feature_webview_lib.util.Utils of the maker's native map/navigation engine, which cannot be had.
package com.ellaza.feature_webview_lib.util;

public class Utils {
}
