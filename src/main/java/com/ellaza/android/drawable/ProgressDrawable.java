/*
 * Draws a horizontal progress bar. The whole bounds are filled with the background color, then a
 * foreground rectangle starts at the left edge with a width equal to the progress fraction of the
 * bounds width. Each setter skips the redraw when the value is unchanged.
 */
package com.ellaza.android.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.ellaza.android.mapbarmap.view.SimpleDrawable;

/**
 * 绘制进度条
 */
public class ProgressDrawable extends SimpleDrawable {
	/**
	 * Reused on every draw rather than allocated per call.
	 */
	private Rect foregroundRect;
	private int backgroundColor = Color.BLACK;
	private int foregroundColor = Color.BLUE;
	private double progress = 0;

	public ProgressDrawable() {
		foregroundRect = new Rect();
	}

	public void setBackgroundColor(int backgroundColor) {
		if (this.backgroundColor == backgroundColor) {
			// color not change
			return;
		}
		this.backgroundColor = backgroundColor;
		invalidateSelf();
	}

	public void setForegroundColor(int foregroundColor) {
		if (this.foregroundColor == foregroundColor) {
			// color not change
			return;
		}
		this.foregroundColor = foregroundColor;
		invalidateSelf();
	}

	public void setProgress(double progress) {
		if (this.progress == progress) {
			// progress not change
			return;
		}
		this.progress = progress;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		final Rect bounds = getBounds();

		paint.setColor(backgroundColor);
		canvas.drawRect(bounds, paint);

		paint.setColor(foregroundColor);
		foregroundRect.set(bounds);
		// Width times progress, truncated toward zero: width 200 at progress 0.375 gives 75, so
		// right becomes left + 75.
		foregroundRect.right = (int) (foregroundRect.width() * progress) + foregroundRect.left;
		canvas.drawRect(foregroundRect, paint);
	}
}
