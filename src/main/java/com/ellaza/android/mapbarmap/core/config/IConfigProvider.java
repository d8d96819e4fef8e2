/*
 * TestHelper calls getValue only after checking that the key exists in the config.
 */
package com.ellaza.android.mapbarmap.core.config;

import org.json.JSONObject;

/**
 * 从配置 json 中读出配置项的类型与值。
 */
public interface IConfigProvider {

    IEnumType getType(JSONObject object, String key);

    String getValue(JSONObject object, String key);
}
