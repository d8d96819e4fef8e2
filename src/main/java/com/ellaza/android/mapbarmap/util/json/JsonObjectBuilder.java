package com.ellaza.android.mapbarmap.util.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>描述:</b>以链式调用构造 JSONObject。
 */
public class JsonObjectBuilder {

	private final JSONObject json = new JSONObject();

	public static JsonObjectBuilder create() {
		return new JsonObjectBuilder();
	}

	/**
	 * 加入一个值；值为 JsonObjectBuilder 或 JsonArrayBuilder 时加入其构造结果。
	 */
	public JsonObjectBuilder put(String key, Object value) {
		if (value instanceof JsonObjectBuilder) {
			value = ((JsonObjectBuilder) value).build();
		} else if (value instanceof JsonArrayBuilder) {
			value = ((JsonArrayBuilder) value).build();
		}
		try {
			json.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return this;
	}

	public JSONObject build() {
		return json;
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
