/*
 * Wraps an OfflineDataManageAdapterPortrait in SwipeAdapterWrapper so its rows can carry a swipe
 * menu, mapping wrapper positions to the inner adapter by subtracting the header count. The inner
 * adapter's refresh requests become full or single-row notifications, and each bind enables
 * swiping only where the inner adapter reports a delete option.
 */
package com.fenmerex.navi.util.customadapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.util.customrecyclerview.SwipeAdapterWrapper;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuLayout;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuView;

import java.util.List;

public class OfflineDataAdapterWrapper extends SwipeAdapterWrapper {
    private OfflineDataManageAdapterPortrait mOfflineDataAdapter;
    public OfflineDataAdapterWrapper(Context context, RecyclerView.Adapter adapter) {
        super(context, adapter);
        // The cast requires the wrapped adapter to be an OfflineDataManageAdapterPortrait; any
        // other adapter throws ClassCastException here.
        mOfflineDataAdapter = (OfflineDataManageAdapterPortrait) adapter;
        mOfflineDataAdapter.setRefreshListener(new OfflineDataManageAdapterPortrait.RefreshListener() {
            @Override
            public void needRefresh() {
                // A full refresh from the inner adapter redraws every wrapper row, headers
                // included.
                notifyDataSetChanged();
            }

            @Override
            public void needRefresh(int position) {
                // position counts the wrapped adapter's rows, so the header rows are added to it.
                // The non-null payload asks RecyclerView for a partial rebind of that row instead
                // of a full one.
                notifyItemChanged(position + getHeaderItemCount(), 0);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Header and footer rows are not passed on to the wrapped adapter.
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        View contentView = holder.itemView;
        if (contentView instanceof SwipeMenuLayout) {
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) contentView;
            // Swiping is enabled per row from getShowDelete, and each SwipeMenuView child is bound
            // to this holder.
            if (getSwipeMenuShow(position)) {
                swipeMenuLayout.setSwipeEnable(true);
            } else {
                swipeMenuLayout.setSwipeEnable(false);
            }

            for (int i = 0; i < swipeMenuLayout.getChildCount(); i++) {
                View menuView = swipeMenuLayout.getChildAt(i);
                if (menuView instanceof SwipeMenuView) {
                    ((SwipeMenuView) menuView).bindViewHolder(holder);
                }
            }
        }
        // Payloads pass through unchanged, so partial rebinds reach the wrapped adapter.
        mAdapter.onBindViewHolder(holder, position - getHeaderItemCount(), payloads);
    }


    /**
     * position is a wrapper position; e.g. with one header, wrapper row 3 asks about inner row 2.
     */
    boolean getSwipeMenuShow(int position) {
        return mOfflineDataAdapter.getShowDelete(position - getHeaderItemCount());
    }
}
