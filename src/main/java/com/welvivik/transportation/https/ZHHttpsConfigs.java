package com.welvivik.transportation.https;

/**
 * 网络请求可配置参数
 */
public class ZHHttpsConfigs {
    private static final String ZH_BASE_IP_TEST = "https://api-test.example:10080/app/";
        public static final String ZH_BASE_IP = "https://api.example/app/";

    public static final String ZH_PLATFORM_URL = "https://config-b.example/json/platform.json";
    public static final String ZH_PLATFORM_LIST_URL = "https://config-a.example/json/plat.json";

    /**
     * The update, platform and tracking hosts are separate from getBaseUrl and are used as given.
     */
    public static final String ZH_APP_UPDATE_URL = "http://update.example/v1/";

    /**
     * This always returns the production URL. The test URL above is not referenced here.
     */
    public static String getBaseUrl() {
        return ZH_BASE_IP;
    }

    // 轨迹上报
    public static final String ZH_TRACKING_UPLOAD_URL = "http://tracking.example:8095/";
}
