/*
 * A horizontal row of seven equal-weight labels whose names are rotated so the first label is the
 * given week start.
 */
package com.fenmerex.navi.viewer.widget.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 星期栏: 七个星期名, 从一周的第一天排起。
 */
public class CustomWeekBar extends LinearLayout {

    private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public CustomWeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            text.setPadding(0, padding, 0, padding);
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // CalendarView later replaces this Sunday default with its own week start.
        setWeekStart(java.util.Calendar.SUNDAY);
    }

    /**
     * @param weekStart java.util.Calendar.SUNDAY 或 MONDAY
     */
    void setWeekStart(int weekStart) {
        // NAMES begins at Sunday and java.util.Calendar.SUNDAY is 1, so MONDAY (2) puts index 1
        // first, and at i = 6, (2 - 1 + 6) % 7 = 0 wraps Sunday to the end.
        for (int i = 0; i < 7; i++) {
            ((TextView) getChildAt(i)).setText(NAMES[(weekStart - 1 + i) % 7]);
        }
    }
}
