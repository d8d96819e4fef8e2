/*
 * Draws a map scale bar: two short vertical ticks joined by a horizontal bar along the bottom of
 * the view, with a label centred above them. The caller sets the bar length in pixels through
 * setmWidth and the label through setmScaleString. Neither setter triggers a redraw, and onDraw
 * draws nothing while the length is zero or negative.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ellaza.android.mapbarmap.R;

/**
 * @function 自定义比例尺.
 */
public class MyScaleView extends View {
    private int mWidth = 0;
    private String mScaleString = "";

    private Paint mPaint = new Paint();
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static final int HORIZONTAL_WIDTH = 3;
    static final int VERTICAL_WIDTH = 2;
    static final int VERTICAL_LENGTH = 10;

    public MyScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScaleView(Context context) {
        this(context, null);
    }

    public MyScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mWidth <= 0)
            return;

        mPaint.setColor(Color.BLACK);

        mPaint.setStrokeWidth(VERTICAL_WIDTH);

        // 左侧标尺
        float startX = VERTICAL_WIDTH;
        // The ticks sit 3 px above the bottom so the 3 px horizontal stroke stays inside the view;
        // with a measured height of 40, startY is 37 and each tick runs from 27 to 37.
        float startY = getMeasuredHeight() - HORIZONTAL_WIDTH;
        canvas.drawLine(startX, startY - VERTICAL_LENGTH, startX, startY, mPaint);
        // 右侧标尺
        startX += mWidth;
        canvas.drawLine(startX, startY, startX, startY - VERTICAL_LENGTH, mPaint);

        mPaint.setStrokeWidth(HORIZONTAL_WIDTH);
        // 横向
        canvas.drawLine(VERTICAL_WIDTH, startY - 1, startX, startY - 1, mPaint);

        // 文字描边
        mTextPaint.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_10));
        final float textWidth = mTextPaint.measureText(mScaleString);
        // Centres the label over the span from 0 to the right tick: with mWidth 100 the right tick
        // is at 102, so a 40 px label starts at (102 - 40) / 2 = 31.
        startX = (startX - textWidth) / 2;
        float textY = startY - VERTICAL_LENGTH - 6;
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setStrokeWidth(HORIZONTAL_WIDTH);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setFakeBoldText(true);
        // The thick white outline is drawn first and the thin black pass then fills it at the same
        // spot; swapping the two passes would cover the black text.
        canvas.drawText(mScaleString, startX, textY, mTextPaint);
        // 文字
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setStrokeWidth(0);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setFakeBoldText(false);
        canvas.drawText(mScaleString, startX, textY, mTextPaint);
    }

    public void setmWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public void setmScaleString(String scaleString) {
        this.mScaleString = scaleString;
    }
}
