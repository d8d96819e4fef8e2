/*
 * Draws one horizontal line along the top edge of its bounds, inset by margin at both ends, using
 * the inherited paint; each setter stores its value and requests a redraw.
 */
package com.ellaza.android.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.ellaza.android.mapbarmap.view.SimpleDrawable;

/**
 * 分割线
 */
public class DividerDrawable extends SimpleDrawable {

	private int margin;

	private int dividerColor = Color.WHITE;

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidateSelf();
	}

	public void setMargin(int margin) {
		this.margin = margin;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		final Rect bounds = getBounds();

		// White is the default, so a white divider color leaves the paint's current color as it
		// is.
		if (dividerColor != Color.WHITE) {
			paint.setColor(dividerColor);
		}
		canvas.drawLine(bounds.left + margin, bounds.top, bounds.right - margin, bounds.top,
				paint);
	}
}
