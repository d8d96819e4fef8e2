/*
 * Lazily builds one Retrofit client for OnlineServiceInterface and hands it out through the static
 * getInterface, the only public entry point. The constructor reads the logging level and the read,
 * connect and write timeouts from OnlineServiceManager's configuration on first use. Those
 * settings must be in place before the first getInterface call, and later changes to them are not
 * applied. If building throws, the interface field stays null for the life of the singleton, so
 * callers must check for null.
 */
package com.welvivik.onlineservice.api;

import com.welvivik.onlineservice.OnlineServiceManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class OnlineService {
    /**
     * volatile keeps another thread from seeing a reference to a partly constructed instance under
     * the double-checked locking below.
     */
    private static volatile OnlineService instance;
    public OnlineServiceInterface onlineServiceInterface;

    private static OnlineService getInstance() {
        if (instance == null) {
            synchronized (OnlineService.class) {
                // Re-checking inside the lock stops two threads that both saw null from each
                // constructing a client.
                if (instance == null) {
                    instance = new OnlineService();
                }
            }
        }
        return instance;
    }

    private OnlineService() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpLoggingInterceptor kkHttpLoggingInterceptor = new HttpLoggingInterceptor();
            if (OnlineServiceManager.getInstance().getConfigsParameter().isDebug()) {
                kkHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                kkHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            }
            builder
                    .addInterceptor(kkHttpLoggingInterceptor)
                    .readTimeout(OnlineServiceManager.getInstance().getConfigsParameter().getConnectOutTime(), TimeUnit.SECONDS)
                    .connectTimeout(OnlineServiceManager.getInstance().getConfigsParameter().getConnectOutTime(), TimeUnit.SECONDS)
                    .writeTimeout(OnlineServiceManager.getInstance().getConfigsParameter().getConnectOutTime(), TimeUnit.SECONDS)
                    ;
            OkHttpClient mClient = ApiUtils.addSSL(builder.build());
            // Every endpoint passes its address through @Url, and an absolute URL there replaces
            // this base.
            onlineServiceInterface = new Retrofit.Builder()
                    .baseUrl("http://online-config.example")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(mClient)
                    .build().create(OnlineServiceInterface.class);

        } catch (IllegalArgumentException e) {
            onlineServiceInterface = null;
        } catch (Exception e) {
            onlineServiceInterface = null;
        }
    }

    public static OnlineServiceInterface getInterface() {
        return getInstance().onlineServiceInterface;
    }
}
