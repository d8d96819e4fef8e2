/*
 * Holds only the status code; HttpExplorer reads and discards the body first.
 */
package com.ellaza.android.http;

public class HttpResponse {

	private final int code;

	HttpResponse(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
