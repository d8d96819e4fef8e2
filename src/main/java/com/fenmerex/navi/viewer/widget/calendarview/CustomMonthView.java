/*
 * Draws a six-by-seven grid of days for one year and month, working out each cell's date from the
 * first of the month and the week start. The owner pushes in the month, week start, selection,
 * today, markers and row height through setters that redraw or relayout; range checks live
 * elsewhere. Touches go to a GestureDetector. A tap maps its point to a cell's date and a mostly
 * horizontal fling asks for the next or previous month, both through Callback.
 */
package com.fenmerex.navi.viewer.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

/**
 * 月视图: 六行七列的日期格。今天为蓝字, 选中的一天画圆底, 有标记的一天下方画点;
 * 点按一天选中它, 左右快速滑动换月。
 */
public class CustomMonthView extends View {

    /**
     * Six rows fit any month: a 31-day month starting on the week's last day fills 6 + 31 = 37 of
     * the 42 cells.
     */
    private static final int ROWS = 6;

    interface Callback {
        void onDayClick(Calendar day);

        void onSwipeMonth(int delta);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final GestureDetector gestureDetector;

    private int year;
    private int month;
    private int weekStart = java.util.Calendar.SUNDAY;
    private boolean onlyCurrentMonth;
    private Calendar selected;
    private Calendar today;
    private Map<String, Calendar> schemes;
    /**
     * Starts at 48 dp; onMeasure multiplies it by ROWS to get the view's height.
     */
    private int rowHeight;
    private Callback callback;

    public CustomMonthView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        rowHeight = (int) (48 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here keeps the detector receiving the gesture, so it can report
                // taps and flings.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // In only-current mode, taps on other months' cells come back null and are
                // dropped.
                Calendar day = dayAt(e.getX(), e.getY());
                if (day != null && callback != null) {
                    callback.onDayClick(day);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY) && callback != null) {
                    // A leftward fling (negative velocity) gives +1, the next month.
                    callback.onSwipeMonth(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
    }

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        invalidate();
    }

    void setWeekStart(int weekStart) {
        this.weekStart = weekStart;
        invalidate();
    }

    void setOnlyCurrentMonth(boolean onlyCurrentMonth) {
        this.onlyCurrentMonth = onlyCurrentMonth;
        invalidate();
    }

    void setSelected(Calendar selected) {
        this.selected = selected;
        invalidate();
    }

    void setToday(Calendar today) {
        // Unlike the other setters this does not redraw; the new value shows at the next redraw.
        this.today = today;
    }

    void setSchemes(Map<String, Calendar> schemes) {
        this.schemes = schemes;
        invalidate();
    }

    void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
        requestLayout();
    }

    /** 第 index 格(0..41)的日期 */
    private Calendar dayOfCell(int index) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // clear() drops the time fields first. The month is 1-based here but 0-based in
        // java.util.Calendar.
        c.clear();
        c.set(year, month - 1, 1);
        // Counts the cells the previous month fills. Example: the 1st on a Wednesday (4) with a
        // Monday start (2) gives (4 - 2 + 7) % 7 = 2, so cells 0 and 1 belong to the previous
        // month.
        int offset = (c.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        // Offsets before day 1 or past the month's end roll into the neighbouring month and year.
        c.add(java.util.Calendar.DAY_OF_MONTH, index - offset);
        return Calendar.of(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private Calendar dayAt(float x, float y) {
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) (y / rowHeight);
        // Points outside the seven columns or six rows map to no day.
        if (column < 0 || column > 6 || row < 0 || row >= ROWS) {
            return null;
        }
        Calendar day = dayOfCell(row * 7 + column);
        if (onlyCurrentMonth && day.getMonth() != month) {
            return null;
        }
        return day;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always ROWS * rowHeight, whatever the parent offers; only the width
        // follows the spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), rowHeight * ROWS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        // Moves the baseline by half of -(ascent + descent) so the digits sit centred on cy.
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2;
        for (int i = 0; i < ROWS * 7; i++) {
            Calendar day = dayOfCell(i);
            boolean inMonth = day.getMonth() == month;
            if (onlyCurrentMonth && !inMonth) {
                continue;
            }
            float cx = (i % 7) * cellWidth + cellWidth / 2;
            float cy = (i / 7) * rowHeight + rowHeight / 2f;
            boolean isSelected = day.equals(selected);
            if (isSelected) {
                markPaint.setColor(0xFF25A2FC);
                canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight) * 0.4f, markPaint);
            }
            if (schemes != null && schemes.containsKey(day.toString())) {
                markPaint.setColor(isSelected ? Color.WHITE : 0xFFFF8A00);
                canvas.drawCircle(cx, cy + rowHeight * 0.3f, 2.5f * density, markPaint);
            }
            // Other months' days are light gray even when selected or today; otherwise white on
            // the selection, blue for today, else dark gray.
            int color = !inMonth ? Color.LTGRAY : isSelected ? Color.WHITE : day.equals(today) ? 0xFF25A2FC : Color.DKGRAY;
            textPaint.setColor(color);
            canvas.drawText(String.valueOf(day.getDay()), cx, cy + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
