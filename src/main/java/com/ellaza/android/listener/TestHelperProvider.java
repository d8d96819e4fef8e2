/*
 * Reads listener test JSON: getType turns the string under a key into a UriType constant, while
 * getValue returns the raw string.
 */
package com.ellaza.android.listener;

import com.ellaza.android.mapbarmap.core.config.IConfigProvider;
import com.ellaza.android.mapbarmap.core.config.IEnumType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>功能：</b>对于listener组件json测试的描述类型IConfigProvider
 */
public class TestHelperProvider implements IConfigProvider {

	@Override
	public IEnumType getType(JSONObject object, String key) {
		try {
			// A missing key or an unknown constant name is caught, printed and turned into null.
			return UriType.valueOf(object.getString(key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getValue(JSONObject object, String key) {
		try {
			return object.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
