/*
 * Grid drawable skeleton. draw() first clears the cached cell sizes, then draws the items and then
 * the border, in that order. It reports itself as stateful, and each state change leads to
 * invalidateSelf(). Cell width and height are worked out lazily from the bounds and cached, with
 * -1 meaning not yet computed. clear() and initDraw() reset the cell sizes, while dataChange()
 * resets only the row count.
 */
package com.ellaza.android.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

/**
 * 九宫格的样式
 */
class GradViewerDrawable extends Drawable {

	/**
	 * Rect returned by getBounds() in the constructor; the cell sizes are divided out of its width
	 * and height.
	 */
	private Rect bounds;
	/**
	 * -1 marks each of these three cached values as not yet computed.
	 */
	private int itemWidth = -1;
	private int itemHeight = -1;
	private int lines = -1;

	public GradViewerDrawable() {
		init();
	}

	private void init() {
		bounds = getBounds();
	}

	public void clear() {
		itemWidth = -1;
		itemHeight = -1;
		if (Log.isLoggable(LogTag.DRAW, 2)) {
			Log.d(LogTag.DRAW, " -->> 重置后的bounds = " + getBounds());
		}
	}

	@Override
	public void draw(Canvas canvas) {
		initDraw();
		drawItem(canvas);
		drawBorder(canvas);
	}

	/**
	 * 内容改变
	 */
	public void dataChange() {
		lines = -1;
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {

	}

	@Override
	public int getOpacity() {
		return 0;
	}

	@Override
	public boolean isStateful() {
		return true;
	}

	@Override
	protected boolean onStateChange(int[] state) {
		// Any state change asks for a redraw; returning true tells the framework the drawable's
		// appearance changed.
		invalidateSelf();
		return true;
	}

	private void drawBorder(Canvas canvas) {
	}

	private void drawItem(Canvas canvas) {
	}

	private void drawDivider(Canvas canvas) {
	}

	private int getItemWidth() {
		if (itemWidth != -1) {
			return itemWidth;
		}
		itemWidth = bounds.width() / getLineCount();

		if (Log.isLoggable(LogTag.DRAW, 2)) {
			Log.d(LogTag.DRAW, " -->> itemWidth = 0:bounds = " + bounds + ",getColumnNum() = "
					+ getLineCount());
		}
		return itemWidth;
	}

	private int getItemHeight() {
		if (itemHeight != -1) {
			return itemHeight;
		}
		// Bounds height divided by the row count, e.g. 100 over 3 rows gives 33; a quotient of 0
		// makes the method return 1 instead.
		itemHeight = bounds.height() / getLines();
		if (itemHeight == 0) {
			// 一般不会被执行
			if (Log.isLoggable(LogTag.DRAW, 2)) {
				Log.d(LogTag.DRAW, " -->> itemHeight == 0:bounds = " + bounds + ",getLines() = "
						+ getLines());
			}
			return 1;
		}
		return itemHeight;
	}

	/**
	 * 获取内容的bounds
	 * @param index
	 * @return
	 */
	private Rect getItemBounds(int index) {
		return new Rect();
	}

	private int getLines() {
		return lines;
	}

	private int getLineCount() {
		return 0;
	}

	/**
	 * Runs at the start of each draw so cell sizes are recomputed against the current bounds; the
	 * row count is kept, only dataChange() clears it.
	 */
	private void initDraw() {
		itemWidth = -1;
		itemHeight = -1;
		if (Log.isLoggable(LogTag.DRAW, 2)) {
			Log.ds(LogTag.DRAW, " -->> bounds = " + bounds);
		}
	}

	protected void drawOuterBorderByType(Canvas canvas, int id) {
	}

	public int getIndexByPoint(Point point) {
		return 0;
	}
}
