/*
 * Stand-in for com.welvivik.chad.library.adapter.base.entity.MultiItemEntity: the 2.x API of
 * BaseRecyclerViewAdapterHelper under the app's own package, not in the tree and not served.
 * An item of a BaseMultiItemQuickAdapter; its type picks the row layout.
 */
package com.welvivik.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
