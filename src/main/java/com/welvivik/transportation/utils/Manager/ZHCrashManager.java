package com.welvivik.transportation.utils.Manager;

import android.content.Context;
import android.util.Log;

import com.welvivik.transportation.utils.ZHAppUtils;
import com.umeng.social.UMengAnalysis;

/**
 * Crash reporting through the analytics SDK: an uncaught exception is reported with the app
 * version before the previous handler (normally the system one) ends the process.
 */
public class ZHCrashManager {

    private static final ZHCrashManager INSTANCE = new ZHCrashManager();

    private boolean mInited = false;

    public static ZHCrashManager getInstance() {
        return INSTANCE;
    }

    /**
     * Installs the crash handler once; later calls do nothing.
     */
    public void preInitUMConfigure(Context context) {
        if (mInited) {
            return;
        }
        mInited = true;
        final String environment = context.getPackageName() + " " + ZHAppUtils.getAppVersionName();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                UMengAnalysis.reportErrorForMapbar("crash", environment + " thread " + thread.getName(),
                        Log.getStackTraceString(throwable));
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    /**
     * Called just before the app ends its own process, so the analytics side records the exit.
     */
    public void onKillProcess(Context context) {
        UMengAnalysis.sendEvent("kill_process", context.getPackageName());
    }
}
