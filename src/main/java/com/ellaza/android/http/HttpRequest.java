package com.ellaza.android.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The request a listener fills in {@code onRequest}. Parameters go in the query of a GET and in the
 * form body of a POST.
 */
public class HttpRequest {

	private String url;
	private HttpMethod method = HttpMethod.GET;
	final Map<String, String> headers = new LinkedHashMap<String, String>();
	final Map<String, String> params = new LinkedHashMap<String, String>();

	public void setUrl(String url) {
		this.url = url;
	}

	public void setMethod(HttpMethod method) {
		this.method = method;
	}

	public void putHeader(String name, String value) {
		headers.put(name, value);
	}

	public void putParam(String name, String value) {
		params.put(name, value);
	}

	String getUrl() {
		return url;
	}

	HttpMethod getMethod() {
		return method;
	}
}
