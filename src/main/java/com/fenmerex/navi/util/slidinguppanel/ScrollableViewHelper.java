/*
 * Estimates, in pixels, how far a ScrollView, ListView or RecyclerView has scrolled from its top
 * (isSlidingUp) or how much content remains below its bottom edge; other views, null, and lists
 * with no children or no adapter give 0.
 */
package com.fenmerex.navi.util.slidinguppanel;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollableViewHelper {
    /**
     * 获取滚动位置
     */
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        if (scrollableView == null) {
            return 0;
        } else if (scrollableView instanceof ScrollView) {
            if (isSlidingUp) {
                return scrollableView.getScrollY();
            } else {
                ScrollView sv = (ScrollView) scrollableView;
                View child = sv.getChildAt(0);
                // Content below the visible area, e.g. child bottom 2000, height 800 and scrollY
                // 500 give 700.
                return (child.getBottom() - (sv.getHeight() + sv.getScrollY()));
            }
        } else if (scrollableView instanceof ListView && ((ListView) scrollableView).getChildCount() > 0) {
            ListView lv = ((ListView) scrollableView);
            if (lv.getAdapter() == null) {
                return 0;
            }
            if (isSlidingUp) {
                View firstChild = lv.getChildAt(0);
                // Assumes rows of equal height: first visible position 3, row height 100 and top
                // -20 give 320.
                return (lv.getFirstVisiblePosition() * firstChild.getHeight() - firstChild.getTop());
            } else {
                View firstChild = lv.getChildAt(lv.getChildCount() - 1);
                // Rows after the last visible one times its height, plus how far it sticks out: 10
                // items, last visible 7, height 100, bottom 450 and list bottom 400 give 250.
                return ((lv.getAdapter().getCount() - lv.getLastVisiblePosition() - 1) * firstChild.getHeight() + firstChild.getBottom() - lv.getBottom());
            }
        } else if (scrollableView instanceof RecyclerView && ((RecyclerView) scrollableView).getChildCount() > 0) {
            RecyclerView rv = ((RecyclerView) scrollableView);
            RecyclerView.LayoutManager lm = rv.getLayoutManager();
            if (rv.getAdapter() == null) {
                return 0;
            }
            if (isSlidingUp) {
                View firstChild = rv.getChildAt(0);
                // Same estimate as the ListView case, but with decorated sizes so item decorations
                // are counted.
                return rv.getChildLayoutPosition(firstChild) * lm.getDecoratedMeasuredHeight(firstChild) - lm.getDecoratedTop(firstChild);
            } else {
                View lastChild = rv.getChildAt(rv.getChildCount() - 1);
                return (rv.getAdapter().getItemCount() - rv.getChildLayoutPosition(lastChild) - 1) * lm.getDecoratedMeasuredHeight(lastChild) + lm.getDecoratedBottom(lastChild) - rv.getBottom();
            }
        } else {
            return 0;
        }
    }
}
