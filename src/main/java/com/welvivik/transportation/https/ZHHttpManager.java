/*
 * Builds one OkHttpClient and one Retrofit proxy for ZHHttpsInterface per instance. The static
 * INSTANCE is created when the class loads, so getHttpsInterface() returns the proxy from that
 * single setup. The client passes each request through RetrofitUrlManager for base-URL switching
 * at runtime. It also passes through ZHHttpsConfigs.SERVER_INTERCEPTOR, which rewrites URLs only
 * when the zh.server system property is set. Read, connect and write timeouts are each ten
 * seconds.
 */
package com.welvivik.transportation.https;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理器
 */
public class ZHHttpManager {
    private static final ZHHttpManager INSTANCE = new ZHHttpManager();
    private OkHttpClient mOkHttpClient;
    private ZHHttpsInterface mHttpsInterface;

    public static ZHHttpManager getInstance() {
        return INSTANCE;
    }

    public static ZHHttpsInterface getHttpsInterface() {
        return getInstance().mHttpsInterface;
    }

    public ZHHttpManager() {
        initOkHttpClient();
    }

    /**
     * 初始化Retrofit
     */
    private void initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Log信息拦截器
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE keeps the logger in the chain but makes it print nothing; raise the level to
        // see request and response logs.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        mOkHttpClient = RetrofitUrlManager.getInstance()//初始化动态化切换base_url
                .with(builder)
                .addInterceptor(ZHHttpsConfigs.SERVER_INTERCEPTOR)
                .addInterceptor(interceptor)
                .addNetworkInterceptor(new StethoInterceptor()) // 调试
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        // The base URL given here is the same one passed to Retrofit below; advanced mode uses it
        // to find the base part of each request URL, so the two must stay in step.
        RetrofitUrlManager.getInstance().startAdvancedModel(ZHHttpsConfigs.getBaseUrl()); //监听RetrofitUrlManager

        try {
            Retrofit.Builder mRetrofitBuilder = new Retrofit.Builder()
                    .baseUrl(ZHHttpsConfigs.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(mOkHttpClient);
            mHttpsInterface = mRetrofitBuilder.build().create(ZHHttpsInterface.class);
        } catch (Exception e) {
            // Any exception while building Retrofit leaves the service null, and
            // getHttpsInterface() then returns null to every caller.
            mHttpsInterface = null;
        }
    }
}
