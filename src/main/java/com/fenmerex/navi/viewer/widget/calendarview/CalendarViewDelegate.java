/*
 * Wraps the CalendarView that creates it. The view stores its inner date listener in the public
 * field, and setViewHeight forwards the height to the view, which recomputes the month row
 * heights.
 */
package com.fenmerex.navi.viewer.widget.calendarview;

/**
 * 日历的共享状态与内部操作, 由 {@link CalendarView#getmDelegate()} 给出。
 */
public class CalendarViewDelegate {

    /**
     * 选中月视图中的一天。
     */
    public interface OnInnerDateSelectedListener {
        void onMonthDateSelected(Calendar calendar, boolean isClick);
    }

    public OnInnerDateSelectedListener mInnerListener;

    private final CalendarView calendarView;

    CalendarViewDelegate(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    /**
     * 日历(星期栏加月视图)可用的高度, 月视图的行高随之改变。
     */
    public void setViewHeight(int height) {
        calendarView.setViewHeight(height);
    }
}
