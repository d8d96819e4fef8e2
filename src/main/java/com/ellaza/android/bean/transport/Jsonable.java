package com.ellaza.android.bean.transport;

import org.json.JSONObject;

/**
 * A bean sent to another device as JSON.
 */
public interface Jsonable {

	JSONObject parseToJson();
}
