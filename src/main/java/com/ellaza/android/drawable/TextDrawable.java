/*
 * Draws one line of text laid out by TextArtist, optionally over a background. A background
 * Drawable, when set, is stretched to the bounds. Otherwise a non-white backgroundColor fills
 * them, with Color.WHITE meaning none. The text color is kept both in the shared paint and in
 * textColor, where a non-white value makes setText(String) add a color span.
 */
package com.ellaza.android.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.ellaza.android.util.TextArtist;

/**
 * 只有单行的文字的drawable.
 * @see TextArtistDrawable
 */
public class TextDrawable extends TextArtistDrawable {
	/**
	 * 背景Drawable
	 */
	private Drawable backgroundDrawable;
	/**
	 * 背景色
	 */
	private int backgroundColor = Color.WHITE;
	
	/**
	 * 文字色
	 */
	private int textColor = Color.WHITE;
	/**
	 * 绘制背景.
	 * @param canvas 要绘制到的画布.
	 */
	private void drawBackground(Canvas canvas) {
		if (backgroundDrawable != null) {
			backgroundDrawable.setBounds(getBounds());
			backgroundDrawable.draw(canvas);
		} else if (backgroundColor != Color.WHITE){
			// The paint is shared with text drawing, so its color is saved here and restored after
			// the fill.
			int color = paint.getColor();
			paint.setColor(backgroundColor);
			canvas.drawRect(getBounds(), paint);
			paint.setColor(color);
		}
	}
	
	@Override
	public void setTextSize(int textSize) {
		paint.setTextSize(textSize);
		invalidateSelf();
	}
	
	/**
	 * 设置文字的颜色.
	 * @param textColor 颜色.
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		paint.setColor(textColor);
		invalidateSelf();
	}
	/**
	 * 设置背景Drawable.
	 * @param backgroundDrawable
	 */
	public void setBackgroundDrawable(Drawable backgroundDrawable) {
		this.backgroundDrawable = backgroundDrawable;
		this.backgroundColor = Color.WHITE;
		invalidateSelf();
	}
	/**
	 * 设置背景颜色.
	 * @param backgroundColor
	 */
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
		this.backgroundDrawable = null;
		invalidateSelf();
	}
	/**
	 * 设置文字.
	 * @param text 文字.
	 */
	public void setText(String text) {
		// A non-white textColor is reapplied as a span covering the new text.
		if (textColor != Color.WHITE) {
			setText(text, textColor);
			return;
		}
		getTextArtistSetting().clearTextAndSpan();
		getTextArtistSetting().append(text);
		reset();
		invalidateSelf();
	}
	/**
	 * 设置文字，并且整个文字是相同的颜色.
	 * <p> 会清除之前的文字和颜色。
	 * @param text 文字.
	 * @param color 颜色.
	 */
	public void setText(String text, int color) {
		getTextArtistSetting().clearTextAndSpan();
		// The value that append returns is passed as the position for the color span.
		int next = getTextArtistSetting().append(text);
		getTextArtistSetting().appendColor(next, color);
		reset();
		invalidateSelf();
	}
	@Override
	protected void initTextArtistSetting(TextArtist.TextArtistSetting setting) {
		setting.setOuterWidth(getBounds().width());
		// Layout width follows the current bounds, and layout is capped at one line.
		setting.setMaxLineCount(1);
	}
	
	@Override
	public void draw(Canvas canvas) {
		// The background goes first so the text drawn by super lands on top of it.
		drawBackground(canvas);
		super.draw(canvas);
	}
}
