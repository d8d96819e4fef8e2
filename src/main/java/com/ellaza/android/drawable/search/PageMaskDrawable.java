/*
 * Covers its bounds with a translucent grey mask and, when the text fits, centres a white page
 * label built from pageNum on top of it. setPageNum stores the number and asks for a redraw, and
 * draw does nothing when the number is 0 or less.
 */
package com.ellaza.android.drawable.search;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.view.PageRecyclerView;

/**
 * 蒙板显示当前页数drawable
 */
public class PageMaskDrawable extends PageRecyclerView.PageDrawable {
	private int pageNum = 1;
	private String formatStr = "第%d页";
	private TextPaint paint;
	private Rect textBounds;

	public PageMaskDrawable() {
		paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		textBounds = new Rect();
		paint.setTextSize(LayoutUtils
				.getPxByDimens(R.dimen.fdnavi_F5));
	}

	@Override
	public void setPageNum(int position, boolean isend) {
		// position becomes the page number shown; 0 or less hides the whole mask.
		pageNum = position;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		if (pageNum <= 0) {
			return;
		}
		Rect bounds = getBounds();
		if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
			Log.d(LogTag.PAGE_LIST, " -->> bounds = " + bounds);
		}
		paint.setColor(Color.GRAY);
		// Alpha is set after the colour because setColor also replaces alpha; 100 out of 255 gives
		// a see-through fill.
		paint.setAlpha(100);
		canvas.drawRect(bounds, paint);
		String text = String.format(formatStr, pageNum);
		paint.getTextBounds(text, 0, text.length(), textBounds);
		// Only the height is checked, so text wider than the bounds is still drawn.
		if (textBounds.height() <= bounds.height()) { // 文字高度不超过组件高度时才显示
			paint.setColor(Color.WHITE);
			paint.setAlpha(255);
			LayoutUtils.getCenter(getBounds(),
					textBounds, 0);
			// The baseline is the centre of textBounds, as left by getCenter, plus the paint's
			// baseline-to-centre distance, which centres the text vertically.
			float baseline = textBounds.centerY()
					+ LayoutUtils.distanceOfBaselineAndCenterY(paint);
			canvas.drawText(text, textBounds.left, baseline, paint);
		}
	}
}
