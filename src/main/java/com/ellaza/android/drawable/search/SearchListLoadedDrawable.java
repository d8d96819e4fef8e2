package com.ellaza.android.drawable.search;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.view.SimpleDrawable;

public class SearchListLoadedDrawable extends SimpleDrawable {

	private Rect TextRect = new Rect();
	private String contentStr;
	private boolean drawText;

	public SearchListLoadedDrawable() {
		contentStr = "没有更多内容";
		paint.setColor(0xff999999);
		paint.setStrokeWidth(2);
		paint.setTextSize(LayoutUtils.sp2px(12));

	}

	/**
	 * @param drawText
	 *            the drawText to set
	 */
	public void setDrawText(boolean drawText) {
		this.drawText = drawText;
		invalidateSelf();
	}

	/**
	 * Bounds are captured once per orientation and reused after that. Later setBounds calls are
	 * not picked up.
	 */
	private Rect boundsLand;
	private Rect bounds;

	private boolean initBounds() {
		if (LayoutUtils.isLandscape() && boundsLand == null) {
			boundsLand = new Rect(this.getBounds());
			// If the new orientation's bounds equal those stored for the other one, they are
			// not stored and this draw uses the current bounds, so capture is retried on the next draw.
			if (boundsLand.equals(bounds)) {
				boundsLand = null;
				return false;
			}
		} else if (!LayoutUtils.isLandscape() && bounds == null) {
			bounds = new Rect(this.getBounds());
			if (bounds.equals(boundsLand)) {
				bounds = null;
				return false;
			}
		}
		return true;
	}

	private Rect getMyBounds() {
		if (LayoutUtils.isLandscape()) {
			return boundsLand;
		} else
			return bounds;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = initBounds() ? getMyBounds() : this.getBounds();

		paint.getTextBounds(contentStr, 0, contentStr.length(), TextRect);
		LayoutUtils.getCenter(bounds,
				TextRect, 0);

		// The line along the top edge is always drawn. The text is drawn only when drawText is
		// set.
		canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.top,
				paint);
		if (drawText) {
			// TextRect.bottom serves as the baseline.
			canvas.drawText(contentStr, TextRect.left, TextRect.bottom, paint);
		}
	}

}
