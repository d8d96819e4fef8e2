/*
 * Draws the inherited text, then an image at the right edge, vertically centered with a fixed
 * right margin and a size from dimension resources. The image's rectangle is kept so isClose() can
 * test whether a point lies on it.
 */
package com.ellaza.android.drawable;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;

/**
 * 在文字右侧绘制一张图片，可判断点击是否落在图片上
 */
public class TextAndImageDrawable extends TextDrawable {

	private Rect arrowRect;
	private int arrowWidth;
	private int arrowHeigh;
	private int arrowMarginRight;
	private Drawable imageDrawable;

	public TextAndImageDrawable() {
		arrowHeigh = LayoutUtils.getPxByDimens(R.dimen.fdnavi_IS1);
		arrowMarginRight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_simple_arrow_margin_right);
		arrowWidth = LayoutUtils.getPxByDimens(R.dimen.fdnavi_IS1);
		arrowRect = new Rect();
	}

	/**
	 * 设置图片
	 * @param drawable
	 */
	public void setImageDrawable(Drawable drawable) {
		imageDrawable = drawable;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		drawImage(canvas);
	}

	/**
	 * Tests against the rectangle from the last draw with an image; until then it is empty and
	 * every point gives false.
	 */
	public boolean isClose(int x, int y) {
		return arrowRect.contains(x, y);
	}

	private void drawImage(Canvas canvas) {
		if (imageDrawable == null) {
			return;
		}
		Rect bounds = getBounds();
		// Centers the image vertically: bounds height 60, image height 24, top 10 gives (60 - 24)
		// / 2 + 10 = 28.
		int top = (bounds.height() - arrowHeigh) / 2 + bounds.top;
		arrowRect.set(bounds.right - arrowMarginRight - arrowWidth, top, bounds.right
				- arrowMarginRight, top + arrowHeigh);
		imageDrawable.setBounds(arrowRect);
		imageDrawable.draw(canvas);
	}
}
