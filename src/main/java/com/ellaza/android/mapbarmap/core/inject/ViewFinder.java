/*
 * Stores the root view given at construction; the reference never changes.
 */
package com.ellaza.android.mapbarmap.core.inject;

import android.view.View;

/**
 * 在一个根视图中查找视图。
 */
public class ViewFinder {

    private final View root;

    public ViewFinder(View root) {
        this.root = root;
    }
}
