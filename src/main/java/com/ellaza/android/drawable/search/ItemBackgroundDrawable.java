/*
 * Draws one horizontal line along the top edge of its bounds, inset by a margin on both sides; the
 * defaults are light grey and 10dp.
 */
package com.ellaza.android.drawable.search;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.view.SimpleDrawable;

public class ItemBackgroundDrawable extends SimpleDrawable {
	private int margin;
	private Rect bounds;

	public ItemBackgroundDrawable() {

		setLineColor(Color.rgb(225, 225, 225));
		setMargin(LayoutUtils.dp2px(10));
	}

	public void setLineColor(int color) {
		paint.setColor(color);
		invalidateSelf();
	}

	public void setMargin(int margin) {
		this.margin = margin;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {

		// Bounds are captured on the first draw and reused after that, so later setBounds calls do
		// not move the line.
		if (bounds == null) {
			bounds = getBounds();
		}
		// x runs from left + margin to right - margin.
		canvas.drawLine(bounds.left + margin, bounds.top, bounds.right - margin, bounds.top,
				paint);
	}

}
