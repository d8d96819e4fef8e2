/*
 * Builds one side's menu as a horizontal row of TextView buttons, one per SwipeMenu item, in item
 * order. Each button remembers its index. On click, the view reads the listener from the adapter
 * wrapper at that moment and reports direction, index and the row's data position through a
 * SwipeMenuBridge. Clicks are ignored until bindViewHolder has given the view its row.
 */
package com.fenmerex.navi.util.customrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 一行的一侧菜单: 每个菜单项一个按钮, 点击时回调 {@link SwipeMenuItemClickListener}。
 */
public class SwipeMenuView extends LinearLayout {

    private final SwipeMenuLayout swipeMenuLayout;
    private final int direction;
    private final SwipeAdapterWrapper wrapper;
    /**
     * Changes as rows are recycled; without it a click has no row position to report.
     */
    private RecyclerView.ViewHolder viewHolder;

    SwipeMenuView(Context context, SwipeMenuLayout swipeMenuLayout, SwipeMenu menu, SwipeAdapterWrapper wrapper) {
        super(context);
        this.swipeMenuLayout = swipeMenuLayout;
        this.direction = menu.getDirection();
        this.wrapper = wrapper;
        setOrientation(HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            if (item.getBackgroundResId() != 0) {
                button.setBackgroundResource(item.getBackgroundResId());
            }
            if (item.getTextResId() != 0) {
                button.setText(item.getTextResId());
            }
            button.setTextColor(item.getTextColor());
            // Copied into a final local so each click listener captures its own index.
            final int position = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuClick(position);
                }
            });
            addView(button, new LayoutParams(item.getWidth(), item.getHeight()));
        }
    }

    /**
     * 记下所在行, 点击时据此给出行的位置。
     */
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    int getDirection() {
        return direction;
    }

    private void onMenuClick(int position) {
        SwipeMenuItemClickListener listener = wrapper.getSwipeMenuItemClickListener();
        if (listener == null || viewHolder == null) {
            return;
        }
        // Subtracts the header rows to give a position in the wrapped data: with two headers, list
        // position 5 becomes 3. A holder with no position yet (-1) yields a negative value.
        int adapterPosition = viewHolder.getAdapterPosition() - wrapper.getHeaderItemCount();
        listener.onItemClick(new SwipeMenuBridge(swipeMenuLayout, direction, position, adapterPosition));
    }
}
