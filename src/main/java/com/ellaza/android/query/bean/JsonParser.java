/*
 * Turns a JSON string into the requested response class with Gson, links the result to the request
 * that produced it, and turns malformed JSON into a logged null.
 */
package com.ellaza.android.query.bean;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.query.bean.request.QueryRequest;
import com.ellaza.android.query.bean.response.QueryResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 把服务返回的 JSON 解析成请求对应的结果类型，并记下发出它的请求。
 */
public class JsonParser {

	/**
	 * @return 解析出的结果；内容不是该类型的 JSON 时为 null
	 */
	public static <T extends QueryResponse> QueryResponse Parse(String content, Class<T> clazz, QueryRequest<T> request) {
		T response;
		try {
			response = new Gson().fromJson(content, clazz);
		} catch (JsonParseException e) {
			if (Log.isLoggable(LogTag.QUERY, 3)) {
				Log.i(LogTag.QUERY, "json解析异常: " + e);
			}
			return null;
		}
		// Gson yields null for null or empty content; such a result is returned as null with no
		// request attached.
		if (response != null) {
			response.setCurrentRequest(request);
		}
		return response;
	}
}
