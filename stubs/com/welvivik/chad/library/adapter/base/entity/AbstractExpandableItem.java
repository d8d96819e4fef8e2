/*
 * Stand-in for com.welvivik.chad.library.adapter.base.entity.AbstractExpandableItem: the 2.x API
 * of BaseRecyclerViewAdapterHelper under the app's own package, not in the tree and not served.
 * A row with sub items that BaseQuickAdapter.expand/collapse show below it or take away.
 */
package com.welvivik.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> {
    private boolean expanded;
    private List<T> subItems;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<T> getSubItems() {
        return subItems;
    }

    public void addSubItem(T subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }

    /** Depth of the row in the tree. */
    public abstract int getLevel();
}
