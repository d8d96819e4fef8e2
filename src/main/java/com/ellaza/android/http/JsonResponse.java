/*
 * A status code plus the body parsed as a JSON object; any status that parses arrives here, not
 * only 2xx.
 */
package com.ellaza.android.http;

import org.json.JSONObject;

public class JsonResponse {

	private final int code;
	private final JSONObject json;

	JsonResponse(int code, JSONObject json) {
		this.code = code;
		this.json = json;
	}

	public int getCode() {
		return code;
	}

	public JSONObject getJson() {
		return json;
	}
}
