/*
 * Request methods. toOkHttp builds a form body only for POST.
 */
package com.ellaza.android.http;

public enum HttpMethod {
	GET, POST
}
