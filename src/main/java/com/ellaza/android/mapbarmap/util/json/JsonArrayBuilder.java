package com.ellaza.android.mapbarmap.util.json;

import org.json.JSONArray;

/**
 * <b>描述:</b>以链式调用构造 JSONArray。
 */
public class JsonArrayBuilder {

	private final JSONArray array = new JSONArray();

	public static JsonArrayBuilder create() {
		return new JsonArrayBuilder();
	}

	/**
	 * 加入一个值；值为 JsonObjectBuilder 或 JsonArrayBuilder 时加入其构造结果。
	 */
	public JsonArrayBuilder put(Object value) {
		if (value instanceof JsonObjectBuilder) {
			value = ((JsonObjectBuilder) value).build();
		} else if (value instanceof JsonArrayBuilder) {
			value = ((JsonArrayBuilder) value).build();
		}
		array.put(value);
		return this;
	}

	public JSONArray build() {
		return array;
	}
}
