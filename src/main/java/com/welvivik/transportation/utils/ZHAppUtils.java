/*
 * Static wrappers that pass straight through to the utilcode library's AppUtils to check the
 * foreground state, launch a package, read the version name and install an APK.
 */
package com.welvivik.transportation.utils;

import com.blankj.utilcode.util.AppUtils;

public class ZHAppUtils {

    public static boolean isAppForeground() {
        return AppUtils.isAppForeground();
    }

    /**
     * 启动App
     */
    public static void launchApp(String pkg) {
        AppUtils.launchApp(pkg);
    }

    /**
     * 获取App版本名
     */
    public static String getAppVersionName() {
        return AppUtils.getAppVersionName();
    }

    public static void installApp(String apkPath) {
        AppUtils.installApp(apkPath);
    }

}
