/*
 * Builds an OkHttp client and a Retrofit proxy for ZHHttpsInterface, and hands that proxy out
 * through static accessors. The eager static INSTANCE runs the constructor when the class loads.
 * So before getHttpsInterface can return, initOkHttpClient has already wired logging at level
 * NONE, Stetho and ten-second timeouts through RetrofitUrlManager, and started its advanced mode
 * on ZH_BASE_IP. If building the proxy throws, the stored interface is null, and every later
 * getHttpsInterface call returns null.
 */
package com.welvivik.transportation.utils.https;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings("All")
public class ZHHttpManager {

    /**
     * Created during class initialization; getInstance and getHttpsInterface both read this single
     * object.
     */
    private static final ZHHttpManager INSTANCE = new ZHHttpManager();
    private OkHttpClient mOkHttpClient;
    /**
     * 访问服务器的接口
     */
    private ZHHttpsInterface mHttpsInterface;

    public static ZHHttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * 获取接口对象, 用于直接请求
     *
     * @return ZHHttpsInterface
     */
    public static ZHHttpsInterface getHttpsInterface() {
        return getInstance().mHttpsInterface;
    }

    /**
     * Public, so further instances can be made; each builds its own client and proxy and calls
     * startAdvancedModel itself.
     */
    public ZHHttpManager() {
        initOkHttpClient();
    }

    /**
     * 初始化OkhttpClient
     */
    private void initOkHttpClient() {

        // Passing this builder to RetrofitUrlManager.with lets the manager add its own
        // interceptor, so base URLs can be swapped per request at runtime.
        OkHttpClient.Builder build = new OkHttpClient.Builder();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // At NONE the interceptor stays in the chain but prints nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // url管理器初始化
        mOkHttpClient =
                RetrofitUrlManager.getInstance().with(build)
                        .addInterceptor(interceptor)        // 日志,https请求数据打印
                        .addNetworkInterceptor(new StethoInterceptor())     // stetho调试
                        .readTimeout(10L, TimeUnit.SECONDS)
                        .connectTimeout(10L, TimeUnit.SECONDS)
                        .writeTimeout(10L, TimeUnit.SECONDS)
                        .build();

        // 以ZH_BASE_IP为基础地址开启高级模式
        RetrofitUrlManager.getInstance().startAdvancedModel(ZHHttpsConfigs.ZH_BASE_IP);

        // 创建Retrofit，通过Builder来建造
        try {
            // ZH_BASE_IP is read at this moment; reassigning that static field later does not
            // change this proxy's base URL.
            mHttpsInterface = new Retrofit.Builder()
                    .baseUrl(ZHHttpsConfigs.ZH_BASE_IP)
                    .addConverterFactory(GsonConverterFactory.create())// 配置转化库，采用Gson
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())// 配置回调库，采用RxJava
                    .client(mOkHttpClient)// 设置使用okhttp网络请求
                    .build().create(ZHHttpsInterface.class);

        } catch (Exception e) {
            // After any failure callers get null from getHttpsInterface, so they need a null
            // check.
            mHttpsInterface = null;
        }
    }

}
