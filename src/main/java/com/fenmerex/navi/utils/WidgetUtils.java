/*
 * Helpers for text widgets: a display-width count and a setter that skips unchanged text.
 */
package com.fenmerex.navi.utils;

import android.widget.TextView;

/**
 * 控件文字的辅助方法。
 */
public class WidgetUtils {

    /**
     * 显示长度: 汉字等非 ASCII 字符计 2, 其余计 1。
     */
    public static int getLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // Any char at 0x80 or above counts double, so "ab中" gives 1 + 1 + 2 = 4.
            length += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    /**
     * 文字变化时才设置, 避免多余的重绘。
     */
    public static void setText(TextView textView, String text) {
        if (!String.valueOf(text).contentEquals(textView.getText())) {
            textView.setText(text);
        }
    }
}
