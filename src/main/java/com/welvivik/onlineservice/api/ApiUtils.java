package com.welvivik.onlineservice.api;

import java.util.Arrays;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

/**
 * Client set-up of the online service requests.
 */
public class ApiUtils {

    /**
     * Lets the client reach the configuration servers over TLS (modern or older cipher suites,
     * certificates checked by the platform) as well as over plain http.
     */
    public static OkHttpClient addSSL(OkHttpClient client) {
        return client.newBuilder()
                .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
                .build();
    }
}
