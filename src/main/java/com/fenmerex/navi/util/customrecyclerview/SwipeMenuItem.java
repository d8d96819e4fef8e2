/*
 * Holds one menu button's settings as a fluent builder: each setter returns this so calls chain,
 * and SwipeMenuView reads the values through the package-private getters when it creates the
 * button.
 */
package com.fenmerex.navi.util.customrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

/**
 * 侧滑菜单中的一项: 背景、文字、文字颜色和宽高。
 */
public class SwipeMenuItem {

    private final Context context;
    /**
     * Zero means no background; SwipeMenuView then skips setBackgroundResource.
     */
    private int backgroundResId;
    /**
     * Zero means no text, and the button is left empty.
     */
    private int textResId;
    private int textColor = Color.BLACK;
    /**
     * Width and height go straight into the button's LinearLayout.LayoutParams, so either pixel
     * sizes or WRAP_CONTENT/MATCH_PARENT work.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        this.backgroundResId = resId;
        return this;
    }

    public SwipeMenuItem setText(int resId) {
        this.textResId = resId;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    Context getContext() {
        return context;
    }

    int getBackgroundResId() {
        return backgroundResId;
    }

    int getTextResId() {
        return textResId;
    }

    int getTextColor() {
        return textColor;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
