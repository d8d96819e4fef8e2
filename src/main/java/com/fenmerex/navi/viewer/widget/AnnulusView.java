/*
 * Draws a round badge: a filled circle, a thin ring just inside its edge, and optional white text
 * centred in it. onMeasure fixes the centre and radius from the measured size. onDraw reads those
 * values together with the colour strings and text set in init or setText. Colours are kept as
 * strings and parsed on every draw, so an unparsable value makes Color.parseColor throw while
 * drawing.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ellaza.android.mapbarmap.R;

/**
 * @Description: 圆环图表
 */
public class AnnulusView extends View {
    /**
     * Shared by every drawing step; onDraw switches it to STROKE for the ring and back to FILL, so
     * the next draw starts filled.
     */
    private Paint mPaint = new Paint();
    private String mCircleColor;//圆颜色
    private String mRingColor;//圆环颜色
    private float mRadius;//半径
    private String mCircleStr;//圆里面的字

    private float mCx;//圆x坐标
    private float mCy;//圆y坐标
    private Context mContext;

    /**
     * Reads no attributes, so the default colours apply and the text stays null until setText.
     */
    public AnnulusView(Context context) {
        super(context);
        init(context, null);
    }

    public AnnulusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public AnnulusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        mPaint.setAntiAlias(true);
        mContext = context;
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.fdnavi_AnnulusView);

        mCircleColor = a.getString(R.styleable.fdnavi_AnnulusView_circleColor);
        if (TextUtils.isEmpty(mCircleColor)) {
            mCircleColor = "#6abdff";//默认颜色
        }
        mRingColor = a.getString(R.styleable.fdnavi_AnnulusView_ringColor);
        if (TextUtils.isEmpty(mRingColor)) {
            mRingColor = "#ffffff";//默认颜色
        }
        mCircleStr = a.getString(R.styleable.fdnavi_AnnulusView_circleText);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Color.parseColor(mCircleColor));
        // The fill stops 1dp inside the radius, and the 2px ring sits 2dp inside it.
        canvas.drawCircle(mCx, mCy, mRadius - AnnulusView.dip2px(mContext, 1), mPaint);
        mPaint.setStyle(Paint.Style.STROKE);// 将画笔风格设置为空心

        mPaint.setColor(Color.parseColor(mRingColor));
        mPaint.setStrokeWidth(2);
        canvas.drawCircle(mCx, mCy, mRadius - AnnulusView.dip2px(mContext, 2), mPaint);
        mPaint.setStyle(Paint.Style.FILL);// 将画笔风格设置为填充

        if (TextUtils.isEmpty(mCircleStr)) {
            super.onDraw(canvas);
            return;
        }
        float textSize = getTextSize(mCircleStr);

        mPaint.setTextSize(textSize);
        mPaint.setColor(Color.WHITE);
        int wSize = getTextWidth(mPaint, mCircleStr.trim());

        // x centres the measured width on mCx; y lowers the baseline by half the text size, minus
        // 1dp, to place the text near the vertical centre.
        canvas.drawText(mCircleStr, mCx - wSize / 2, mCy + textSize / 2.0f - AnnulusView.dip2px(mContext, 1), mPaint);

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The centre is in the view's own coordinates, independent of its offset within its parent.
        mCx = getMeasuredWidth() / 2;
        mCy = getMeasuredHeight() / 2;
        // Integer division: a width of 81 gives centre 40 and radius 41, one pixel beyond half the
        // width.
        mRadius = getMeasuredWidth() / 2 + 1;
    }

    private float getTextSize(String mCircleStr) {
        int len = mCircleStr.length();
        // The size shrinks with text length. A width of 80 gives radius 41, so "85%" (3
        // characters) gets 82/3+1 ≈ 28.3px. onDraw never calls this with empty text, so len is
        // never 0.
        float r = mRadius * 2 / len + 1;
        return r;
    }


    private static int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        // Sums each character's width rounded up, so the total is never below the true width; null
        // or empty text gives 0.
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel: 1dp at density 2.75 gives 3.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    public void setText(String text) {
        mCircleStr = text;
        // Schedules a redraw; null or empty text leaves only the circle and ring.
        invalidate();
    }
}
