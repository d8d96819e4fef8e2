/*
 * Gives each RecyclerView item left, right and bottom offsets, plus a top offset on the first item
 * only, so the list has an even gap around and between items.
 */
package com.welvivik.transportation.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 实现RecyclerView上下左右间距.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * When positive, this value replaces topSpace for the left and right offsets.
     */
    private final int leftSpace;
    private final int topSpace;

    public RecyclerViewSpacesItemDecoration(int topSpace) {
        this.topSpace = topSpace;
        this.leftSpace = 0;
    }

    public RecyclerViewSpacesItemDecoration(int topSpace, int leftSpace) {
        this.topSpace = topSpace;
        this.leftSpace = leftSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With (10, 0), item 0 gets 10 on every side and later items get 10 on left, right and
        // bottom. With (10, 16), the sides become 16 instead.
        if (leftSpace > 0) {
            outRect.left = leftSpace;
            outRect.right = leftSpace;
        } else {
            outRect.left = topSpace;
            outRect.right = topSpace;
        }
        outRect.bottom = topSpace;
        // Add top margin only for the first item to avoid double space between items
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = topSpace;
        }
    }
}
