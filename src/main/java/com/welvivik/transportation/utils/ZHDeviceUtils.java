/*
 * Reads a device identifier that depends on the Android version. It rejects clicks that come
 * within 300 ms of the last accepted one, using a static timestamp. It also gathers a device id
 * and MAC address through the Umeng SDK's DeviceConfig.
 */
package com.welvivik.transportation.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.umeng.commonsdk.statistics.common.DeviceConfig;

/**
 * 设备相关工具.
 */
public class ZHDeviceUtils {
    /**
     * Time of the last click that isFastClick accepted, shared by every caller in the process.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 300;

    /**
     * 获取设备id.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        try {
            // 增加android Q id获取
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // Returns an empty string when READ_PHONE_STATE is not granted, just as it
                    // does on any exception.
                    return "";
                }
                return tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 判断是否快速点击.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // A rejected click leaves lastClickTime unchanged. So clicks at 0, 200 and 400 ms give
        // false, true, false.
        if (Math.abs(currentTime - lastClickTime) <= MIN_CLICK_DELAY_TIME) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    /**
     * 获取测试设备信息：deviceID+mac地址.
     */
    public static String[] getTestDeviceInfo(Context context) {
        // Entries stay null if context is null or a lookup throws.
        String[] deviceInfo = new String[2];
        try {
            if (context != null) {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            }
        } catch (Exception e) {

        }
        return deviceInfo;
    }

}
