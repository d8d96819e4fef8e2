/*
 * A ViewPager that never intercepts or consumes touches, so its children still get touches but
 * drags never turn pages. Pages change only through calls such as setCurrentItem.
 */
package com.fenmerex.navi.viewer.widget.guidehelpwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 只由程序翻页的 ViewPager(帮助页的上一页、下一页按钮); 手指滑动不翻页。
 */
public class ControlScrollViewPager extends ViewPager {

    public ControlScrollViewPager(Context context) {
        super(context);
    }

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
