/*
 * A LinearLayoutManager with the default vertical orientation, adding no behaviour of its own.
 */
package com.fenmerex.navi.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 列表使用的纵向线性布局管理器。
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
