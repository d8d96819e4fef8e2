/*
 * Sets up process-wide state when the application starts. It stores the application context and a
 * Handler in ZHGlobalUtil, forces day mode and installs Fragmentation with an exception handler
 * that only logs. It then starts the toast helper, crash reporting, tracking callbacks and an
 * online district query, in that order.
 */
package com.welvivik.transportation;

import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.welvivik.transportation.utils.Manager.ZHCrashManager;
import com.welvivik.transportation.utils.Manager.ZHDistrictManger;
import com.welvivik.transportation.utils.TrackingUpload.ZHTrackingReportManager;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHToastUtils;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class MyApplication extends MultiDexApplication {
    /**
     * Log tag used by the Fragmentation exception handler below.
     */
    private String TAG = "MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();

        ZHGlobalUtil.setContext(getApplicationContext());
        // The Handler is created on the main thread in onCreate with no Looper argument, so it is
        // bound to the main Looper and the posts sent to it run on the UI thread.
        ZHGlobalUtil.setHandler(new Handler());
        // 设置App为日间模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        initFragmentation();
        ZHToastUtils.init(this);
        //初始化崩溃日志上报
        ZHCrashManager.getInstance().preInitUMConfigure(this);
        //初始化轨迹回调
        ZHTrackingReportManager.getInstance().initKeepLiveStartWork(this);
        //查询省市区信息
        ZHDistrictManger.getInstance().queryDistrictListOnline();
    }

    /**
     * 初始化Fragmentation。
     */
    private void initFragmentation() {
        // Uses no stack view and debug off. Exceptions that Fragmentation sends to the handler are
        // logged and not rethrown, so the app keeps running after them.
        Fragmentation.builder()
                .stackViewMode(Fragmentation.NONE)
                .debug(false)
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(@NonNull Exception e) {
                        // Only the exception's toString is logged; the stack trace is not written.
                        Log.e(TAG, "Exception e = " + e);
                    }
                })
                .install();
    }

}
