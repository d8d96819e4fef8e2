/*
 * Exposes a login method to page JavaScript, plus a tag name and a login request code.
 */
package com.ellaza.android.manager.mileage;

import android.webkit.JavascriptInterface;

public class DuibaJavaScript {
	public static final String DUIBA_TAG = "duiba_app";

	// 请求登录的code
	private static final int LOGIN_REQUET_CODE = 1009;

	@JavascriptInterface
	public void login() {
	}
}
