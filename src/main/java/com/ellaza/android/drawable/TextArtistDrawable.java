/*
 * Base for drawables whose text is laid out by a TextArtist built from one shared
 * TextArtistSetting. Subclasses configure that setting once through initTextArtistSetting() at the
 * first draw. draw() paints the background and then the text at a reference point chosen by the
 * align value. The TextArtist is built lazily using the bounds width minus the left and right
 * margins. setTextSize, setMarginLeft, setMarginTop and setAlign discard it so the next draw
 * rebuilds it with the new values.
 */
package com.ellaza.android.drawable;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.view.SimpleDrawable;
import com.ellaza.android.util.TextArtist;

/**
 * 使用{@link TextArtist}手法绘制文字、控制文字位置的{@link Drawable}.
 */
public abstract class TextArtistDrawable extends SimpleDrawable {

	private TextArtist textArtist;
	private TextArtist.TextArtistSetting textArtistSetting = new TextArtist.TextArtistSetting(paint);
	private Rect bounds;
	/**
	 * Integer.MAX_VALUE marks that no background color is set, so that value cannot itself serve
	 * as a color.
	 */
	private int backColor = Integer.MAX_VALUE;
	private Drawable backDrawable;
	private int marginLeft = 0, marginRight = 0, marginTop = 0, marginBottom = 0;
	private boolean isFirstSetting = true;
	private Point point = new Point();
	/**
	 * Align code that picks the reference point in drawTextArtist(); it is also copied into the
	 * setting when the TextArtist is built.
	 */
	private int align = 2;

	public TextArtistDrawable() {
		paint.setTextSize(LayoutUtils.getPxByDimens(R.dimen.fdnavi_F1));
		textArtistSetting.setTextPaint(paint);
	}

	/**
	 * 设置文字大小(px)
	 * @param size 像素
	 */
	public void setTextSize(int size) {
		paint.setTextSize(size);
		// Dropping the TextArtist makes the next draw rebuild it with the new text size.
		textArtist = null;
		textArtistSetting.setTextPaint(paint);
		invalidateSelf();
	}

	/**
	 * 设置文字距离drawable区域左侧的内边距.
	 * @param value px
	 */
	public void setMarginLeft(int value) {
		this.marginLeft = value;
		reset();
		invalidateSelf();
	}
	
	/**
	 * 设置文字距离上侧的内边距.
	 * @param value px
	 */
	public void setMarginTop(int value) {
		this.marginTop = value;
		// A top margin switches to the top-left reference point, align 1, replacing any earlier
		// setAlign() value.
		align = 1;
		reset();
		invalidateSelf();
	}

	/**
	 * 设置文字距离右侧的内边距.
	 * @param value px
	 */
	public void setMarginRight(int value) {
		this.marginRight = value;
	}
	
	/**
	 * 使用{@link Drawable}作为背景.<br/>
	 * <strong>注意：会覆盖{@link #setBackColor(int)}</strong>
	 * @param value
	 */
	public void setBackDrawable(Drawable value) {
		this.backDrawable = value;
		this.backColor = Integer.MAX_VALUE;
		invalidateSelf();
	}

	/**
	 * 使用指定颜色作为背景.<br/>
	 * <strong>注意：会覆盖{@link #setBackDrawable(Drawable)}</strong>
	 * @param value
	 */
	public void setBackColor(int value) {
		this.backColor = value;
		this.backDrawable = null;
		invalidateSelf();
	}

	/**
	 * 如果之前绘制过一次了，后来修改了文字，就需要调用{@link #reset()}才会生效. 
	 */
	public void reset() {
		textArtist = null;
	}

	private void initSetting() {
		// The subclass hook runs only once per instance, at the first draw, so it does not
		// overwrite the setting on later frames.
		if (isFirstSetting) {
			isFirstSetting = false;
			initTextArtistSetting(getTextArtistSetting());
		}
	}

	protected abstract void initTextArtistSetting(TextArtist.TextArtistSetting setting);

	
	protected TextArtist.TextArtistSetting getTextArtistSetting() {
		return textArtistSetting;
	}

	private void initTextArtist(Rect bounds) {
		// The width is fixed from the bounds at build time; a later bounds change alone keeps the
		// old width until reset() drops the TextArtist.
		if (textArtist == null) {
			textArtistSetting.setOuterWidth(bounds.width() - marginLeft - marginRight);
			textArtistSetting.setAlign(align);
			textArtistSetting.setTextPaint(paint);
			textArtist = new TextArtist(textArtistSetting);
		}
	}

	/**
	 * 设置对齐方式
	 * @param align 对齐方式
	 */
	public void setAlign(int align) {
		this.align = align;
		reset();
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		// Bounds are re-read on each draw; drawBack() and drawTextArtist() both read this field.
		bounds = getBounds();
		drawBack(canvas);
		drawTextArtist(canvas);
	}

	private void drawBack(Canvas canvas) {
		// A background drawable takes precedence; the color is drawn only when no drawable is set
		// and a color was given, and the paint color is restored so the text keeps its color.
		if (backDrawable != null) {
			backDrawable.setBounds(bounds);
			backDrawable.draw(canvas);
		} else if (backColor != Integer.MAX_VALUE) {
			int oldColor = paint.getColor();
			paint.setColor(backColor);
			canvas.drawRect(bounds, paint);
			paint.setColor(oldColor);
		}
	}

	/**
	 * 按对齐方式计算参考点并绘制文字
	 * @param canvas
	 */
	private void drawTextArtist(Canvas canvas) {
		initSetting();
		initTextArtist(bounds);
		int x = 0;
		int y = 0;
		// Align 2 uses the left margin and vertical center, 1 the top-left inside the margins, 5
		// the bounds center, 3 the bottom-left with marginBottom, and any other value 0,0. With
		// align 2, bounds 0,0,200,60 and marginLeft 8, the point is (8, 30).
		if (align == 2) {
			x = bounds.left + marginLeft;
			y = bounds.height() / 2 + bounds.top;
		} else if (align == 1) {
			x = bounds.left + marginLeft;
			y = bounds.top + marginTop;
		} else if (align == 5) {
			x = bounds.centerX();
			y = bounds.centerY();
		} else if (align == 3) {
			x = bounds.left + marginLeft;
			y = bounds.bottom - marginBottom;
		} else {
			x = 0;
			y = 0;
		}
		point.set(x, y);
		// The TextArtist places the text relative to this point.
		textArtist.setAlignReferencePoint(point);
		textArtist.draw(canvas);
	}

}
