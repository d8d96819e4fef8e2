/*
 * Applies a horizontal style and a max of 100 on creation; the two setters differ only in the
 * animate flag passed to ProgressBar.
 */
package com.fenmerex.navi.util.customadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载进度条(横向, 0..100): setProgress 以动画过渡, setProgressNoAnimation 直接设定。
 */
public class ProductProgressBar extends ProgressBar {

    public ProductProgressBar(Context context) {
        this(context, null);
    }

    public ProductProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // This routes every plain setProgress call to the animated form, which needs API 24.
        super.setProgress(progress, true);
    }

    public void setProgressNoAnimation(int progress) {
        super.setProgress(progress, false);
    }
}
