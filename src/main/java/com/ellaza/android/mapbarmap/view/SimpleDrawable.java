/*
 * Base for drawables that draw with one TextPaint. setAlpha and setColorFilter change that paint
 * and then call invalidateSelf so the drawable is redrawn with the new settings. draw paints
 * nothing here, so what appears comes only from subclasses.
 */
package com.ellaza.android.mapbarmap.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

/**
 * 用一个画笔绘制的 Drawable; 透明度与颜色过滤作用于该画笔。
 */
public abstract class SimpleDrawable extends Drawable {

    protected TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /** 基类自身不画内容; 子类先调用它, 再在其上绘制。 */
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as TRANSLUCENT whatever the alpha is, since the alpha set on the paint can make
        // the drawing see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
