/*
 * Stand-in for com.welvivik.chad.library.adapter.base.BaseMultiItemQuickAdapter: the 2.x API of
 * BaseRecyclerViewAdapterHelper under the app's own package, not in the tree and not served.
 * Rows of several types: each item's getItemType() picks the layout given to addItemType.
 */
package com.welvivik.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.welvivik.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layouts.get(viewType));
    }
}
