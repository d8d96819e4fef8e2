/*
 * Stand-in for com.welvivik.chad.library.adapter.base.BaseQuickAdapter: the 2.x API of
 * BaseRecyclerViewAdapterHelper under the app's own package, which is not in the tree and not
 * served (only the 3.x API is: io.github.cymchad:BaseRecyclerViewAdapterHelper, package
 * com.chad.library). Hands on to the served 3.x adapter, which binds the items (convert(helper,
 * item)), headers, footers, item clicks and load more; this adds the 2.x names and listener
 * types, child clicks (BaseViewHolder.addOnClickListener) and expand/collapse of
 * AbstractExpandableItem rows. Only the members the app calls.
 */
package com.welvivik.chad.library.adapter.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.welvivik.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder>
        extends com.chad.library.adapter.base.BaseQuickAdapter<T, K> implements LoadMoreModule {

    protected Context mContext;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected K createBaseViewHolder(View view) {
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.setAdapter(this);
        return (K) holder;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface UpFetchListener {
        void onUpFetch();
    }

    /** position: the item's index in getData(). */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnItemClickListener(listener == null ? null
                : (com.chad.library.adapter.base.listener.OnItemClickListener) (adapter, view, position) ->
                        listener.onItemClick(this, view, position));
    }

    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        setOnItemLongClickListener(listener == null ? null
                : (com.chad.library.adapter.base.listener.OnItemLongClickListener) (adapter, view, position) ->
                        listener.onItemLongClick(this, view, position));
    }

    /** Called for clicks on the views given to BaseViewHolder.addOnClickListener. */
    public void setOnItemChildClickListener(final OnItemChildClickListener listener) {
        setOnItemChildClickListener(listener == null ? null
                : (com.chad.library.adapter.base.listener.OnItemChildClickListener) (adapter, view, position) ->
                        listener.onItemChildClick(this, view, position));
    }

    void onItemChildClick(View view, int position) {
        setOnItemChildClick(view, position);
    }

    /** The view with viewId in the row shown at this layout position, or null. */
    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getViewOrNull(viewId) : null;
    }

    /**
     * Load more: when the list is scrolled to its end the listener is asked for more; the caller
     * answers with loadMoreComplete (more may follow) or loadMoreEnd (no more). The 3.x adapter
     * uses the RecyclerView it is attached to.
     */
    public void setOnLoadMoreListener(final RequestLoadMoreListener listener) {
        getLoadMoreModule().setOnLoadMoreListener(listener == null ? null : listener::onLoadMoreRequested);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
    }

    public void setEnableLoadMore(boolean enable) {
        getLoadMoreModule().setEnableLoadMore(enable);
    }

    public void setLoadMoreView(BaseLoadMoreView loadMoreView) {
        getLoadMoreModule().setLoadMoreView(loadMoreView);
    }

    public void loadMoreComplete() {
        getLoadMoreModule().loadMoreComplete();
    }

    public void loadMoreEnd() {
        getLoadMoreModule().loadMoreEnd();
    }

    /** Turns load more off while the items do not fill the list. */
    public void disableLoadMoreIfNotFullPage() {
        getLoadMoreModule().checkDisableLoadMoreIfNotFullPage();
    }

    /**
     * Shows the sub items of the expandable item at this adapter position below it.
     * Returns how many rows were added.
     */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        AbstractExpandableItem<?> item = expandableAt(position);
        if (item == null || item.isExpanded()) {
            return 0;
        }
        item.setExpanded(true);
        List<?> subItems = item.getSubItems();
        int count = subItems == null ? 0 : subItems.size();
        if (count > 0) {
            ((List<Object>) getData()).addAll(position - getHeaderLayoutCount() + 1, subItems);
            notifyItemRangeInserted(position + 1, count);
        }
        notifyItemChanged(position);
        return count;
    }

    /** Removes the shown sub items (at any depth) of the item at this adapter position. */
    public int collapse(int position) {
        AbstractExpandableItem<?> item = expandableAt(position);
        if (item == null || !item.isExpanded()) {
            return 0;
        }
        int count = shownSubItemCount(item);
        item.setExpanded(false);
        int first = position - getHeaderLayoutCount() + 1;
        getData().subList(first, first + count).clear();
        if (count > 0) {
            notifyItemRangeRemoved(position + 1, count);
        }
        notifyItemChanged(position);
        return count;
    }

    private AbstractExpandableItem<?> expandableAt(int position) {
        int index = position - getHeaderLayoutCount();
        if (index < 0 || index >= getData().size()) {
            return null;
        }
        Object item = getData().get(index);
        return item instanceof AbstractExpandableItem ? (AbstractExpandableItem<?>) item : null;
    }

    private static int shownSubItemCount(AbstractExpandableItem<?> item) {
        int count = 0;
        if (item.isExpanded() && item.getSubItems() != null) {
            for (Object sub : item.getSubItems()) {
                count++;
                if (sub instanceof AbstractExpandableItem) {
                    count += shownSubItemCount((AbstractExpandableItem<?>) sub);
                }
            }
        }
        return count;
    }
}
