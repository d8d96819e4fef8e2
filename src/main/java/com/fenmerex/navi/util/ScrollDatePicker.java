/*
 * Lets a date picker inside a scrolling parent keep its own vertical drags.
 */
package com.fenmerex.navi.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.DatePicker;

/**
 * 可放在滚动视图中的日期选择器: 按下后由它自己处理滑动, 外层不再拦截。
 */
public class ScrollDatePicker extends DatePicker {

    public ScrollDatePicker(Context context) {
        super(context);
    }

    public ScrollDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On each down the parent is asked not to intercept; ViewGroup clears that request when a
        // gesture starts or ends, so it covers one gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
