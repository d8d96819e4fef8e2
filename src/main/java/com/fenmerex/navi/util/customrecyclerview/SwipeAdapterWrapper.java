/*
 * Lays the list out as header views, then the wrapped adapter's rows, then footer views, and
 * translates positions and view types between the two. Headers and footers get fixed holders built
 * from the stored views. Other rows come from the wrapped adapter, and when the menu creator gives
 * a row type any items, that row's view is moved into a SwipeMenuLayout.
 */
package com.fenmerex.navi.util.customrecyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 包装列表的 Adapter: 在其行前后加入头部、尾部视图, 并把有侧滑菜单的行放进 {@link SwipeMenuLayout}。
 * 被包装 Adapter 的数据变化按头部数量换算位置后转给列表。
 */
public class SwipeAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types are 100000 plus the header index and footer types are 200000 plus the footer
     * index; wrapped view types must stay below 100000, or onCreateViewHolder may treat them as
     * header or footer types.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    protected final RecyclerView.Adapter mAdapter;
    private final Context context;
    private final List<View> headerViews = new ArrayList<View>();
    private final List<View> footerViews = new ArrayList<View>();
    private SwipeMenuCreator swipeMenuCreator;
    private SwipeMenuItemClickListener swipeMenuItemClickListener;

    @SuppressWarnings("unchecked")
    public SwipeAdapterWrapper(Context context, RecyclerView.Adapter adapter) {
        this.context = context;
        this.mAdapter = adapter;
        // Positions shift by the header count read at notification time; for example, with 2
        // headers an insert at wrapped position 3 becomes wrapper position 5.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderItemCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderItemCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderItemCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderItemCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.swipeMenuCreator = swipeMenuCreator;
    }

    void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.swipeMenuItemClickListener = listener;
    }

    SwipeMenuItemClickListener getSwipeMenuItemClickListener() {
        return swipeMenuItemClickListener;
    }

    void addHeaderView(View view) {
        headerViews.add(view);
        // The new header is last in the header block, so its position is the old header count.
        notifyItemInserted(headerViews.size() - 1);
    }

    void addFooterView(View view) {
        footerViews.add(view);
        // Footers are appended after everything else, so the new one is the last item.
        notifyItemInserted(getItemCount() - 1);
    }

    public int getHeaderItemCount() {
        return headerViews.size();
    }

    int getFooterItemCount() {
        return footerViews.size();
    }

    public boolean isHeaderView(int position) {
        return position >= 0 && position < getHeaderItemCount();
    }

    public boolean isFooterView(int position) {
        // Anything at or past the end of the wrapped rows counts as a footer.
        return position >= getHeaderItemCount() + mAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderItemCount() + mAdapter.getItemCount() + getFooterItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return TYPE_HEADER + position;
        }
        if (isFooterView(position)) {
            // For example, with 2 headers and 10 wrapped rows, position 13 is footer 1, with type
            // 200001.
            return TYPE_FOOTER + position - getHeaderItemCount() - mAdapter.getItemCount();
        }
        // Wrapped rows keep the wrapped adapter's own view type, so its onCreateViewHolder
        // receives the types it returned.
        return mAdapter.getItemViewType(position - getHeaderItemCount());
    }

    @Override
    public long getItemId(int position) {
        if (isHeaderView(position) || isFooterView(position)) {
            return RecyclerView.NO_ID;
        }
        return mAdapter.getItemId(position - getHeaderItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footers are tested first because their range starts higher; the size check sends unknown
        // high types on to the wrapped adapter.
        if (viewType >= TYPE_FOOTER && viewType - TYPE_FOOTER < footerViews.size()) {
            return new FixedViewHolder(footerViews.get(viewType - TYPE_FOOTER));
        }
        if (viewType >= TYPE_HEADER && viewType - TYPE_HEADER < headerViews.size()) {
            return new FixedViewHolder(headerViews.get(viewType - TYPE_HEADER));
        }
        RecyclerView.ViewHolder holder = mAdapter.onCreateViewHolder(parent, viewType);
        if (swipeMenuCreator == null) {
            return holder;
        }
        SwipeMenu leftMenu = new SwipeMenu(SwipeMenuRecyclerView.LEFT_DIRECTION);
        SwipeMenu rightMenu = new SwipeMenu(SwipeMenuRecyclerView.RIGHT_DIRECTION);
        // Menus are built for each new holder from its view type alone, so every row of that type
        // gets the same menus.
        swipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
        if (!leftMenu.hasMenuItems() && !rightMenu.hasMenuItems()) {
            return holder;
        }
        SwipeMenuLayout layout = new SwipeMenuLayout(context);
        View content = holder.itemView;
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // The row's own height is kept on both the content and the wrapper, while width is forced
        // to match the parent; with no params, the row wraps its content.
        int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The left menu view is added before the right one, both after the content.
        for (SwipeMenu menu : new SwipeMenu[]{leftMenu, rightMenu}) {
            if (menu.hasMenuItems()) {
                layout.addView(new SwipeMenuView(context, layout, menu, this));
            }
        }
        // The holder object is still the wrapped adapter's own, so its binding and casts keep
        // working; only itemView now points at the wrapper layout.
        setItemView(holder, layout);
        return holder;
    }

    /**
     * ViewHolder.itemView 为 final 字段: 行内容放进侧滑布局后, 以侧滑布局作为行视图。
     */
    private static void setItemView(RecyclerView.ViewHolder holder, View itemView) {
        // Reflection writes the final itemView field; any failure to find or write it is rethrown
        // unchecked and stops holder creation.
        try {
            Field field = RecyclerView.ViewHolder.class.getDeclaredField("itemView");
            field.setAccessible(true);
            field.set(holder, itemView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Header and footer views are shown as stored and are never bound.
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        View itemView = holder.itemView;
        if (itemView instanceof SwipeMenuLayout) {
            SwipeMenuLayout layout = (SwipeMenuLayout) itemView;
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                // Each menu view receives the holder now being bound, tying its menu to this row.
                if (child instanceof SwipeMenuView) {
                    ((SwipeMenuView) child).bindViewHolder(holder);
                }
            }
        }
        mAdapter.onBindViewHolder(holder, position - getHeaderItemCount(), payloads);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Fixed holders were never created by the wrapped adapter, so its recycle and attach
        // callbacks skip them.
        if (!(holder instanceof FixedViewHolder)) {
            mAdapter.onViewRecycled(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            mAdapter.onViewAttachedToWindow(holder);
        }
    }

    /**
     * Marks holders for header and footer views so that callbacks can tell them apart from wrapped
     * rows.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
