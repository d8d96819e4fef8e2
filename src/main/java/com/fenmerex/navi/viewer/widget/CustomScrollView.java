/*
 * A ScrollView that reports every scroll change to one optional listener and caps its height at
 * half the screen.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class CustomScrollView extends ScrollView {
    private OnScrollChangeListener mOnScrollChangeListener;

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after the ScrollView has updated its own state; with no listener set, nothing is
        // reported.
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * set height: at most half the screen height
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Display display = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            int height = outMetrics.heightPixels / 2;
            // The parent's height spec is replaced outright by an AT_MOST cap: a display 1920
            // pixels tall caps the view at 960.
            int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            heightMeasureSpec = mHeightMeasureSpec;
        } catch (Exception e) {
            // If the display lookup throws, the stack trace is printed and the parent's spec is
            // measured unchanged.
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnScrollChangeListener {
        /**
         * x and y are the new scroll offsets; oldx and oldy are the previous ones.
         */
        void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
