/*
 * Stand-in for com.welvivik.chad.library.adapter.base.BaseViewHolder: the 2.x API of
 * BaseRecyclerViewAdapterHelper under the app's own package, not in the tree and not served.
 * Built on the served 3.x holder (com.chad.library...viewholder.BaseViewHolder); the setters
 * return this type so that 2.x call chains compile, setGone keeps its 2.x meaning (true shows
 * the view) and addOnClickListener reports clicks to the adapter's OnItemChildClickListener.
 * Only the members the app calls.
 */
package com.welvivik.chad.library.adapter.base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends com.chad.library.adapter.base.viewholder.BaseViewHolder {
    private BaseQuickAdapter<?, ?> adapter;
    private int[] shownSize;

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public BaseViewHolder setText(int viewId, CharSequence value) {
        super.setText(viewId, value);
        return this;
    }

    @Override
    public BaseViewHolder setText(int viewId, int strId) {
        super.setText(viewId, strId);
        return this;
    }

    @Override
    public BaseViewHolder setTextColor(int viewId, int color) {
        super.setTextColor(viewId, color);
        return this;
    }

    @Override
    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        super.setImageResource(viewId, imageResId);
        return this;
    }

    @Override
    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        super.setImageDrawable(viewId, drawable);
        return this;
    }

    @Override
    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        super.setBackgroundColor(viewId, color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        super.setBackgroundResource(viewId, backgroundRes);
        return this;
    }

    /** true: VISIBLE, false: INVISIBLE. */
    @Override
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        super.setVisible(viewId, visible);
        return this;
    }

    /** 2.x meaning: true shows the view, false makes it GONE. */
    @Override
    public BaseViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    /** Clicks on these views go to the adapter's OnItemChildClickListener with the item's index. */
    public BaseViewHolder addOnClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            getView(viewId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (adapter == null || position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    adapter.onItemChildClick(v, position - adapter.getHeaderLayoutCount());
                }
            });
        }
        return this;
    }

    /** Shows or hides the whole row; a hidden row also gives up its room in the list. */
    public void setVisibility(boolean visible) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (shownSize == null) {
            shownSize = new int[] {params.width, params.height};
        }
        params.width = visible ? shownSize[0] : 0;
        params.height = visible ? shownSize[1] : 0;
        itemView.setLayoutParams(params);
        itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
