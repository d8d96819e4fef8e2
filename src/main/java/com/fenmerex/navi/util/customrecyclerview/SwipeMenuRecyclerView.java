/*
 * Keeps swipe-menu settings and header/footer views on the list itself, so they survive adapter
 * changes. Each setter stores its value and forwards it to the current wrapper if there is one.
 * setAdapter builds a fresh wrapper and replays every stored value into it before handing it to
 * RecyclerView. Subclasses pick the wrapper type through createAdapterWrapper.
 */
package com.fenmerex.navi.util.customrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 行可侧滑出菜单的列表, 可加头部、尾部视图。Adapter 由 {@link SwipeAdapterWrapper} 包装。
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    /**
     * Compared with SwipeMenuView.getDirection to place, size and clamp each side's menu.
     */
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private SwipeAdapterWrapper adapterWrapper;
    private SwipeMenuCreator swipeMenuCreator;
    private SwipeMenuItemClickListener swipeMenuItemClickListener;
    /**
     * Read by each SwipeMenuLayout when a move starts, so a change affects the next swipe only and
     * leaves open menus as they are.
     */
    private boolean swipeAllEnable = true;
    /**
     * Kept in add order and re-added to every new wrapper in that order.
     */
    private final List<View> headerViews = new ArrayList<View>();
    private final List<View> footerViews = new ArrayList<View>();

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.swipeMenuCreator = creator;
        if (adapterWrapper != null) {
            adapterWrapper.setSwipeMenuCreator(creator);
        }
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.swipeMenuItemClickListener = listener;
        if (adapterWrapper != null) {
            adapterWrapper.setSwipeMenuItemClickListener(listener);
        }
    }

    /**
     * 所有行是否可侧滑。
     */
    public void setSwipeAllEnable(boolean enable) {
        this.swipeAllEnable = enable;
    }

    boolean isSwipeAllEnable() {
        return swipeAllEnable;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (adapterWrapper != null) {
            adapterWrapper.addHeaderView(view);
        }
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        if (adapterWrapper != null) {
            adapterWrapper.addFooterView(view);
        }
    }

    /**
     * Counts footers registered on the list, whether or not an adapter is set.
     */
    public int getFooterItemCount() {
        return footerViews.size();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter drops the wrapper, so later setters only store their values until an
        // adapter is set again.
        if (adapter == null) {
            adapterWrapper = null;
            super.setAdapter(null);
            return;
        }
        // Creator and listener go in first, then headers and footers are replayed, and only then
        // is the wrapper attached to the list.
        adapterWrapper = createAdapterWrapper(adapter);
        adapterWrapper.setSwipeMenuCreator(swipeMenuCreator);
        adapterWrapper.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        for (View view : headerViews) {
            adapterWrapper.addHeaderView(view);
        }
        for (View view : footerViews) {
            adapterWrapper.addFooterView(view);
        }
        super.setAdapter(adapterWrapper);
    }

    /**
     * 包装 Adapter; 子类可换用自己的包装。
     */
    protected SwipeAdapterWrapper createAdapterWrapper(Adapter adapter) {
        return new SwipeAdapterWrapper(getContext(), adapter);
    }
}
