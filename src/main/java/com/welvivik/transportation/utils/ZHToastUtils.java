/*
 * Sets up the hjq ToastUtils library with a dark rounded style and shows toasts centred on screen.
 * init must run with the Application before any show call. The style's pixel conversions read
 * ZHGlobalUtil's resources, so its context must also be set. Each show method sets gravity and
 * then shows, all under one class lock.
 */
package com.welvivik.transportation.utils;

import android.app.Application;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.ColorInt;

import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.BaseToastStyle;

/**
 * ToastUtils:Toast相关的工具类
 */
public final class ZHToastUtils {
    /**
     * 初始化
     */
    public static void init(Application application) {
        ToastUtils.init(application, new ZHToastBlackStyle(application));
    }
    /**
     * 面板显示样式配置
     */
    public static class ZHToastBlackStyle extends BaseToastStyle {
        public ZHToastBlackStyle(Context context) {
            super(context);
        }

        /**
         * 背景颜色
         */
        @ColorInt
        @Override
        public int getBackgroundColor() {
            // ARGB with alpha 0x88 over black, giving a translucent dark background.
            return 0x88000000;
        }

        /**
         * 文本颜色
         */
        @ColorInt
        @Override
        public int getTextColor() {
            // Near-opaque white text, with alpha 0xEE.
            return 0xEEFFFFFF;
        }

        /**
         * 文本大小
         */
        @Override
        public float getTextSize() {
            return sp2px(14);
        }

        /**
         * Z 轴移动距离
         */
        @Override
        public int getZ() {
            return 30;
        }

        /**
         * 最大行数
         */
        @Override
        public int getMaxLines() {
            return 5;
        }

        /**
         * X 轴偏移
         */
        @Override
        public int getXOffset() {
            return 0;
        }

        /**
         * Y 轴偏移
         */
        @Override
        public int getYOffset() {
            return dp2px(60);
        }

        /**
         * 重心
         */
        @Override
        public int getGravity() {
            // Bottom gravity with a 60 dp offset is the style default, but every show method here
            // sets CENTER with zero offsets before showing.
            return Gravity.BOTTOM;
        }

        /**
         * 水平间距
         */
        @Override
        public int getPaddingStart() {
            return dp2px(24);
        }

        @Override
        public int getPaddingEnd() {
            // Keeps the horizontal padding symmetric with getPaddingStart.
            return getPaddingStart();
        }

        /**
         * 垂直间距
         */
        @Override
        public int getPaddingTop() {
            return dp2px(8);
        }

        @Override
        public int getPaddingBottom() {
            return getPaddingTop();
        }

        /**
         * 圆角大小
         */
        @Override
        public int getCornerRadius() {
            return dp2px(8);
        }

        /**
         * sp 转 px
         */
        @Override
        protected int sp2px(float spValue) {
            // applyDimension returns a float and the cast truncates: 14 sp at a scale of 2.625 is
            // 36.75, which gives 36 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, ZHGlobalUtil.getResources().getDisplayMetrics());
        }

        /**
         * dp 转 px
         */
        @Override
        protected int dp2px(float dbValue) {
            // 24 dp at density 2.625 gives 63 px, and 8 dp gives 21 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dbValue, ZHGlobalUtil.getResources().getDisplayMetrics());
        }
    }

    /**
     * 显示 Toast（居中显示）
     */
    //令方法变为不可重入，避免在2个线程中同时访问，并导致数据出现混乱
    public static synchronized void show(CharSequence msg) {
        // All four methods lock on ZHToastUtils.class, so cancel also waits for a show that is
        // running.
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.show(msg);
    }

    /**
     * 显示 Toast（居中显示）
     */
    public static synchronized void show(int id) {
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.show(id);
    }
    public static synchronized void showCenter(CharSequence msg) {
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.show(msg);
    }
    public static synchronized void cancel() {
        ToastUtils.cancel();
    }
}
