/*
 * Draws a horizontal pill-shaped progress bar. A full-width rounded track is painted in a solid
 * resource color. A rounded fill is painted over it, sized by the drawValue fraction of the width
 * and shaded with a six-stop linear gradient. onMeasure caches the size, corner radii and a shader
 * matched to the width, onDraw reuses those with the cached paths, and setDrawValue changes the
 * fraction and requests a redraw.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.mapbarmap.R;

public class LinGradientView extends View {

    int[] colors = new int[]{Color.parseColor("#00b163"), Color.parseColor("#f9d02b"),
            Color.parseColor("#f9ab2b"), Color.parseColor("#ff5e5a"), Color.parseColor("#f31d20"), Color.parseColor("#701200")};
    float[] positions = new float[]{0.125f, 0.25f, 0.375f, 0.5f, 0.75f, 1f};
    private Paint mPaint;
    private LinearGradient mShader;

    public LinGradientView(Context context) {
        super(context);
        init();
    }

    public LinGradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        // Placeholder shader over a fixed 0–1000 horizontal span; onMeasure replaces mShader with
        // one matching the measured width, which onDraw then applies.
        mShader = new LinearGradient(0f, 300, 1000, 300, colors, positions, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // All eight radii are half the height, which makes both ends fully round; the division is
        // integer, so a 25px height gives 12px corners.
        radii = new float[]{heightSize / 2, heightSize / 2, heightSize / 2, heightSize / 2, heightSize / 2, heightSize / 2, heightSize / 2, heightSize / 2};
        // The gradient spans the whole view width, not just the filled part, so a fill of 0.5
        // shows only the stops up to position 0.5.
        mShader = new LinearGradient(0f, 0, widthSize, 0, colors, positions, Shader.TileMode.CLAMP);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shader is cleared so the solid track color takes effect; it is set again before the
        // fill is drawn.
        mPaint.setShader(null);
        mPaint.setColor(ResourcesUtils.getColor(R.color.fdnavi_search_list_item_press_color));
        rectF2.set(0, 0, widthSize, heightSize);
        // Paths are reused between draws, so drop the previous shape first
        path2.reset();
        path2.addRoundRect(rectF2, radii, Path.Direction.CW);
        canvas.drawPath(path2, mPaint);

        mPaint.setShader(mShader);
        // The fill width is a fraction of the measured width, e.g. 0.5 of 400px gives a 200px-wide
        // rounded fill over the track.
        rectF.set(0, 0, drawValue * widthSize, heightSize);
        path.reset();
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        canvas.drawPath(path, mPaint);
    }

    float[] radii;
    private float drawValue = 0.5f;

    public void setDrawValue(float drawValue) {
        // Out-of-range input is clamped to 0..1 before redrawing, e.g. 1.4 becomes 1 and -0.2
        // becomes 0.
        if (drawValue < 0) {
            drawValue = 0;
        } else if (drawValue > 1) {
            drawValue = 1;
        }
        this.drawValue = drawValue;
        invalidate();
    }

    public void setRadio() {

    }

    Path path = new Path();
    RectF rectF = new RectF();
    Path path2 = new Path();
    RectF rectF2 = new RectF();
    private int widthSize;
    private int heightSize;
}
