/*
 * Builds one JSON config by copying the top-level keys of the internal config, then those of the
 * external one, into the same object. So internal {"A":1,"B":2} with external {"B":3} gives
 * {"A":1,"B":3}. Each load is tried on its own: a failure is logged and the other source still
 * applies, and a null result adds nothing. TestHelper receives this object before initClientConfig
 * runs.
 */
package com.ellaza.android.mapbarmap.core.config;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;

/**
 * 配置: 载入子类提供的内部配置与外部配置(外部的同名项优先), 交给 {@link TestHelper} 回答配置值,
 * 再初始化客户端配置。
 */
public abstract class IEConfig {

    private final JSONObject config = new JSONObject();

    /**
     * @return 内部配置, 或 null
     */
    protected abstract JSONObject loadInternalConfigJsonString() throws JSONException, IOException;

    /**
     * @return 外部配置, 或 null 表示没有
     */
    protected abstract JSONObject loadExternalConfigJsonString() throws JSONException;

    protected abstract void initClientConfig();

    public void init() {
        try {
            merge(loadInternalConfigJsonString());
        } catch (Exception e) {
            Log.e(LogTag.FRAMEWORK, "load internal config", e);
        }
        try {
            merge(loadExternalConfigJsonString());
        } catch (Exception e) {
            Log.e(LogTag.FRAMEWORK, "load external config", e);
        }
        TestHelper.getInstance().setConfig(config);
        initClientConfig();
    }

    private void merge(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        for (Iterator<String> keys = json.keys(); keys.hasNext();) {
            String key = keys.next();
            config.put(key, json.get(key));
        }
    }
}
