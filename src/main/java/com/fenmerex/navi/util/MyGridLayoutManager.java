/*
 * A GridLayoutManager with only the context and span-count constructor, adding no behaviour of its
 * own.
 */
package com.fenmerex.navi.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 按列数排列的网格布局管理器。
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
