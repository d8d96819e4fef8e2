/*
 * Draws the page-turn hint of a PageRecyclerView: text such as 上滑加载第3页 placed by LayoutUtils, a
 * direction arrow to its left, and lines on the top and bottom edges. setPageNum stores the page
 * and direction and invalidates, so draw picks them up.
 */
package com.ellaza.android.drawable.search;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.view.PageRecyclerView;

public class SearchListNextPageDrawable extends PageRecyclerView.PageDrawable {
	
	private final String strFormat = "%s加载第%d页";
	/**
	 * The text has its own anti-aliased paint, so it can be a darker grey than the inherited paint
	 * used for the edge lines.
	 */
	private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private Rect textRect = new Rect();
	private Rect iconRect = new Rect(0, 0, LayoutUtils.dp2px(10), LayoutUtils.dp2px(10));
	private boolean isLoad;
	private int pageNum;
	
	{
		textPaint.setTextSize(LayoutUtils.sp2px(12));
		textPaint.setColor(0xff999999);
		paint.setColor(0xffdddddd);
		paint.setStrokeWidth(2);
	}
	
	@Override
	public void setPageNum(int page, boolean isNext) {
		this.pageNum = page;
		this.isLoad = isNext;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Rect bounds = getBounds();
		// With isLoad true and page 3 this gives 上滑加载第3页; false gives 下拉加载第3页, and the same flag
		// picks the up or down arrow.
		String text = String.format(strFormat, isLoad ? "上滑" : "下拉", pageNum);
		textPaint.getTextBounds(text, 0, text.length(), textRect);
		LayoutUtils.getCenter(bounds, textRect, 0);
		canvas.drawText(text, textRect.left, textRect.bottom, textPaint);
		iconRect.offsetTo(0, 0);
		LayoutUtils.getCenter(bounds, iconRect, 2);
		iconRect.offset(textRect.left - LayoutUtils.dp2px(4) - iconRect.width(), 0);
		Drawable drawable = GlobalUtil.getResources().getDrawable(isLoad ? R.drawable.fdnavi_ico_listview_up : R.drawable.fdnavi_ico_listview_down);
		drawable.setBounds(iconRect);
		drawable.draw(canvas);
		// The eight floats make two segments: the top edge and the bottom edge.
		canvas.drawLines(new float[]{bounds.left, bounds.top, bounds.right, bounds.top, bounds.left, bounds.bottom, bounds.right, bounds.bottom}, paint);
	}
	
}
