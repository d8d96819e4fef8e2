package com.welvivik.transportation.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical list layout the app's RecyclerViews use.
 */
public class ZHLinearLayoutManager extends LinearLayoutManager {

    public ZHLinearLayoutManager(Context context) {
        super(context);
    }
}
