/*
 * Detects the device vendor by comparing Build.MANUFACTURER case-insensitively with fixed names.
 * It also shows the dialog that asks the user to allow background running, attached to the main
 * activity, and opens this app's system details page.
 */
package com.fenmerex.navi.util.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.fenmerex.navi.viewer.widget.dialog.SettingBackgroundDialog;

/**
 * 按手机厂商的系统(小米、OPPO、华为)提示开启后台运行, 并打开本应用的系统设置。
 */
public class RomUtil {

    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Two manufacturer strings map to this one check.
     */
    public static boolean isEmui() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 显示开启后台运行的提示框。
     *
     * @param cancelOnTouchOutside 点击框外是否关闭
     * @param backBtnVisibility    返回按钮的可见性(View.VISIBLE 等)
     */
    public static void showBackgroundDialog(boolean cancelOnTouchOutside, int backBtnVisibility) {
        Activity activity = GlobalUtil.getMainActivity();
        // With no main activity there is nothing to attach the dialog to, so the call does
        // nothing.
        if (activity == null) {
            return;
        }
        SettingBackgroundDialog.Builder builder = new SettingBackgroundDialog.Builder(activity);
        builder.setBackBtnVisibility(backBtnVisibility);
        SettingBackgroundDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }

    /**
     * 打开本应用的系统设置页, 用户在此允许后台运行。
     */
    public static void goSetting() {
        // The package URI selects this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", GlobalUtil.getContext().getPackageName(), null));
        // Android requires this flag when an activity is started from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GlobalUtil.getContext().startActivity(intent);
    }
}
