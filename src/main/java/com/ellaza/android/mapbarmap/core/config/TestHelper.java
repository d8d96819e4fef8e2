/*
 * Answers test values from the JSON that IEConfig hands over, read through a provider set from
 * outside. Until both are present, every lookup returns its default.
 */
package com.ellaza.android.mapbarmap.core.config;

import org.json.JSONObject;

/**
 * 测试配置: 配置 json 中以类型名为键的值。值由设定的 {@link IConfigProvider} 读出。
 */
public class TestHelper {

    private static final TestHelper INSTANCE = new TestHelper();

    private IConfigProvider configProvider;

    private JSONObject config;

    private TestHelper() {
    }

    public static TestHelper getInstance() {
        return INSTANCE;
    }

    public void setConfigProvider(IConfigProvider configProvider) {
        this.configProvider = configProvider;
    }

    /**
     * 由 {@link IEConfig#init()} 交入已载入的配置。
     */
    void setConfig(JSONObject config) {
        this.config = config;
    }

    /**
     * @return 配置中 type 的值; 没有配置、没有此项或没有设定 provider 时为 defaultValue
     */
    public String getTestValue(IEnumType type, String defaultValue) {
        // The key is type.toString(); for an enum constant that does not override toString, this
        // is the constant's name.
        String key = type.toString();
        if (config == null || configProvider == null || !config.has(key)) {
            return defaultValue;
        }
        return configProvider.getValue(config, key);
    }
}
