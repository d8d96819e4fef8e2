/*
 * Is a vertical LinearLayout that counts as expanded when the first CalendarView among its
 * descendants shows its month view. isExpand searches depth-first on every call, so it follows
 * changes to the hierarchy without caching anything.
 */
package com.fenmerex.navi.viewer.widget.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 包含日历的布局; 日历显示月视图时为展开状态。
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        CalendarView calendarView = findCalendarView(this);
        return calendarView != null && calendarView.isMonthViewShowing();
    }

    /**
     * Checks the view itself first, then its children in index order, and returns the first match;
     * with no CalendarView anywhere, isExpand returns false.
     */
    private static CalendarView findCalendarView(View view) {
        if (view instanceof CalendarView) {
            return (CalendarView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CalendarView found = findCalendarView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
