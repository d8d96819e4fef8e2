/*
 * Static helpers that treat a color as a packed ARGB int. They split and rebuild the channels with
 * android.graphics.Color to blend, darken, lighten, format, randomize and change the alpha of
 * colors, and to test whether a color is dark. The nested RandomColor holds a clamped alpha and
 * channel range, and each call draws fresh red, green and blue values from that range.
 */
package com.welvivik.transportation.utils;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import java.util.Random;

/**
 * 颜色相关
 */
public class ZHColorUtils {

    private ZHColorUtils() {
        // Throws so that the class can only be used through its static methods, even when created
        // by reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 设置颜色透明度
     *
     * @param color color值
     * @param alpha alpha
     * @return {@link ColorInt}
     */
    public static int setColorAlpha(@ColorInt int color, float alpha) {
        return setColorAlpha(color, alpha, true);
    }

    /**
     * 计算颜色渐变值
     *
     * @param startColor    开始颜色值
     * @param endColor      结束颜色值
     * @param fractionRatio 执行程度
     * @return 当前颜色值
     */
    public static int computeColor(@ColorInt int startColor, @ColorInt int endColor, float fractionRatio) {
        // Clamps the fraction to 0..1 and moves each channel in a straight line, truncating toward
        // zero. For example, from 0xFF000000 to 0xFFFFFFFF at 0.5, red becomes (255 - 0) * 0.5 =
        // 127, giving 0xFF7F7F7F.
        fractionRatio = Math.max(Math.min(fractionRatio, 1), 0);
        int sA = Color.alpha(startColor);
        int eA = Color.alpha(endColor);
        int a = (int) ((eA - sA) * fractionRatio) + sA;

        int sR = Color.red(startColor);
        int eR = Color.red(endColor);
        int r = (int) ((eR - sR) * fractionRatio) + sR;

        int sG = Color.green(startColor);
        int eG = Color.green(endColor);
        int g = (int) ((eG - sG) * fractionRatio) + sG;

        int sB = Color.blue(startColor);
        int eB = Color.blue(endColor);
        int b = (int) ((eB - sB) * fractionRatio) + sB;

        return Color.argb(a, r, g, b);
    }

    /**
     * 颜色转字符串
     *
     * @param color color值
     * @return {@link String}
     */
    public static String colorToString(@ColorInt int color) {
        // Always prints eight hex digits, including alpha; for example, opaque red gives
        // "#FFFF0000".
        return String.format("#%08X", 0xFFFFFFFF & color);
    }


    /**
     * 根据0.8的比例来变暗颜色.
     *
     * @param color 初始颜色
     * @return 调暗颜色
     */
    public static int darker(int color) {
        return darker(color, 0.8f);
    }

    /**
     * 调暗颜色.
     *
     * @param color 初始颜色
     * @param scale 比例值
     * @return 调暗颜色
     */
    public static int darker(int color, float scale) {
        // Scales each color channel and keeps the alpha as it is. For example, red 200 at 0.8
        // becomes 160.
        return Color.argb(Color.alpha(color),
                Math.max((int) (Color.red(color) * scale), 0),
                Math.max((int) (Color.green(color) * scale), 0),
                Math.max((int) (Color.blue(color) * scale), 0));
    }

    /**
     * 根据0.8的比例来亮化颜色.
     *
     * @param color 初始颜色
     * @return 亮化颜色
     */
    public static int lighter(int color) {
        return lighter(color, 0.8f);
    }

    /**
     * 亮化颜色.
     *
     * @param color 初始颜色
     * @param scale 比例值
     * @return 亮化颜色
     */
    public static int lighter(int color, float scale) {
        int mRed = Color.red(color);
        int mGreen = Color.green(color);
        int mBlue = Color.blue(color);

        // This equals mRed * (1 - scale) + 255 * scale, a blend toward white. For example, red 100
        // at 0.8 gives 20 + 204 = 224.
        mRed = (int) ((mRed * (1 - scale) / 255 + scale) * 255);
        mGreen = (int) ((mGreen * (1 - scale) / 255 + scale) * 255);
        mBlue = (int) ((mBlue * (1 - scale) / 255 + scale) * 255);
        return Color.argb(Color.alpha(color), mRed, mGreen, mBlue);
    }


    /**
     * 计算颜色深度，判断颜色是否为暗色
     *
     * @param color color值
     * @return {@code true}: 暗色
     * {@code false}: 非暗色
     */
    public static boolean isColorDark(@ColorInt int color) {
        // Uses the 0.299/0.587/0.114 luma weights. Pure white gives a darkness of 0 and black
        // gives 1. Mid grey 128 gives about 0.498, so it counts as not dark.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness >= 0.5;
    }

    /**
     * 返回随机Color.
     */
    public static int getRandomColor() {
        // Opaque, with red, green and blue each drawn from the full 0..255 range.
        RandomColor randomColor = new RandomColor(0xFF, 0, 0xFF);
        return randomColor.getColor();
    }


    public static class RandomColor {
        int alpha;
        int upper;
        int lower;

        RandomColor(int alpha, int lower, int upper) {
            // The range is checked before clamping, so lower 0 with upper 300 passes, and upper
            // then becomes 255.
            if (upper <= lower) {
                throw new IllegalArgumentException("must be lower < upper");
            }

            setAlpha(alpha);
            setLower(lower);
            setUpper(upper);
        }

        public int getColor() {
            // The +1 makes upper inclusive; for example, lower 0 and upper 255 give nextInt(256) +
            // 0.
            int r = getLower() + new Random().nextInt(getUpper() - getLower() + 1);
            int g = getLower() + new Random().nextInt(getUpper() - getLower() + 1);
            int b = getLower() + new Random().nextInt(getUpper() - getLower() + 1);
            return Color.argb(getAlpha(), r, g, b);
        }

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            if (alpha > 0xFF)
                alpha = 0xFF;
            this.alpha = alpha < 0 ? 0 : alpha;
        }

        int getLower() {
            return lower;
        }

        void setLower(int lower) {
            this.lower = lower < 0 ? 0 : lower;
        }

        int getUpper() {
            return upper;
        }

        void setUpper(int upper) {
            this.upper = upper > 0xFF ? 0xFF : upper;
        }
    }

    /**
     * 设置颜色透明度.
     *
     * @param color      color值
     * @param alpha      alpha
     * @param createdNew true 按255计算透明度，false 按原透明度的比例计算
     * @return {@link ColorInt}
     */
    public static int setColorAlpha(@ColorInt int color, float alpha, boolean createdNew) {
        if (createdNew) {
            // Replaces the top byte. For example, alpha 0.5 gives (int) 127.5 = 127, which is
            // 0x7F. Alpha is expected to be within 0..1, because the product is not clamped.
            return (color & 0x00ffffff) | ((int) (255 * alpha) << 24);
        } else {
            // Scales the existing alpha instead; for example, 200 at 0.5 gives 100.
            return (color & 0x00ffffff) | ((int) (((color >> 24) & 0xff) * alpha) << 24);
        }
    }

}
