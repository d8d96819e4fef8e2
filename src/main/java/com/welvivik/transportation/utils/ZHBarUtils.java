/*
 * Static wrappers over the utilcode library's BarUtils that change the status bar and navigation
 * bar of an Activity or Window. Each one forwards its arguments unchanged, except where noted.
 */
package com.welvivik.transportation.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.BarUtils;

public class ZHBarUtils {
    /**
     * 把状态栏透明化
     */
    public static void transparentStatusBar(Activity activity) {
        BarUtils.transparentStatusBar(activity);
    }

    /**
     * 显示隐藏状态栏
     */
    public static void setStatusBarVisibility(@NonNull Activity activity, boolean isVisible) {
        // Passes the Activity's Window to the library instead of the Activity itself.
        BarUtils.setStatusBarVisibility(
                activity.getWindow(), isVisible);
    }

    /**
     * 显示隐藏导航栏
     */
    public static void setNavBarVisibility(@NonNull Activity activity, boolean isVisible) {
        // Two overloads exist: this one takes an Activity and the next takes a Window directly,
        // for callers that only hold the window.
        BarUtils.setNavBarVisibility(activity, isVisible);
    }

    /**
     * 显示隐藏导航栏
     */
    public static void setNavBarVisibility(@NonNull final Window window, final boolean isVisible) {
        BarUtils.setNavBarVisibility(
                window, isVisible);
    }

    /**
     * 设置状态栏颜色
     *
     * @param color    状态栏颜色值
     */
    public static View setStatusBarColor(@NonNull Activity activity, @ColorInt int color) {
        // Always passes true as the library's third argument, and returns the View the library
        // gives back.
        return BarUtils.setStatusBarColor(activity, color, true);
    }

    /**
     * 设置状态栏字体深色显示
     *
     * @param isDark   true(深色)，false(浅色)
     */
    public static void setStatusBarLightMode(@NonNull Activity activity, boolean isDark) {
        BarUtils.setStatusBarLightMode(activity, isDark);
    }

    /**
     * 获取状态栏高度 单位px
     */
    public static int getStatusBarHeight() {
        // The value is in pixels, so convert it before combining it with dp values.
        return BarUtils.getStatusBarHeight();
    }

}
