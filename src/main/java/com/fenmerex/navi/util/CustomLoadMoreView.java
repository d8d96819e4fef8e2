/*
 * Supplies the footer row for the list adapter's load-more feature: getRootView inflates one
 * layout that holds all four state views, and each other override returns one child of it by id,
 * which the library shows or hides.
 */
package com.fenmerex.navi.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ellaza.android.mapbarmap.R;

/**
 * 列表底部的加载更多视图: 加载中、加载失败、加载完成、没有更多。
 */
public class CustomLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        // attachToRoot is false because the list attaches the row itself; parent is passed only so
        // the layout params resolve.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.fdnavi_view_load_more, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_loading_view);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_fail_view);
    }
}
