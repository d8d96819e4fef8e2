/*
 * Draws grid dividers. getItemOffsets reserves one pixel to the right of and below each item, and
 * onDraw paints into exactly that gap.
 */
package com.ellaza.android.bean.search;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.mapbarmap.R;

/**
 * 类别列表的分隔线：每一项的右侧和下方各画一条 1px 的线。
 */
public class RecycleViewItemDecoration extends RecyclerView.ItemDecoration {

	private static final int DIVIDER = 1;
	private final Paint paint = new Paint();

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// onDraw paints into these reserved 1px strips, so both methods must use the same DIVIDER
		// width.
		outRect.set(0, 0, DIVIDER, DIVIDER);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// The colour is resolved from the parent's resources on every draw.
		paint.setColor(parent.getContext().getResources().getColor(R.color.fdnavi_search_title_line_color));
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			// The right line reaches one pixel past the bottom so it meets the bottom line at the
			// corner. For example, a child spanning 0..100 by 0..50 gets the rect
			// (100,0)-(101,51).
			c.drawRect(child.getRight(), child.getTop(), child.getRight() + DIVIDER, child.getBottom() + DIVIDER, paint);
			c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + DIVIDER, paint);
		}
	}
}
