package com.welvivik.transportation.https;

import com.welvivik.transportation.utils.Manager.ZHDistrictManger;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 网络请求可配置参数
 * <p>
 * The server addresses are placeholders. The system property {@code zh.server} (e.g.
 * {@code -Dzh.server=http://127.0.0.1:8080}) points them, from the moment it is set, at that
 * address instead (see {@link #serverUrl(String)}).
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

    /** The address the setting {@code zh.server} names, or null. Read at each use. */
    private static String server() {
        return System.getProperty("zh.server");
    }

    /**
     * The URL to send a request for {@code url} to: with the setting, a URL of one of the app's
     * servers (names under the reserved domain {@code .example}, the district list's host) goes to
     * the address the setting names (same path and query). Any other URL is kept.
     */
    public static String serverUrl(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (server() == null || parsed == null
                || !parsed.host().endsWith(".example") && !parsed.host().equals(HttpUrl.get(ZHDistrictManger.District_url).host())) {
            return url;
        }
        int end = url.indexOf('/', url.indexOf("://") + 3);
        return server() + (end < 0 ? "" : url.substring(end));
    }

    /** Sends each request of a client to {@link #serverUrl(String)}. */
    public static final Interceptor SERVER_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            String url = chain.request().url().toString();
            return chain.proceed(chain.request().newBuilder().url(serverUrl(url)).build());
        }
    };
}
