/*
 * Stacks a week bar, a month grid and a hidden year panel in a vertical layout. It keeps the shown
 * year and month, the selected day and the date range in its own fields. Month-view taps and
 * swipes, and the delegate's inner listener, all go through showMonth and selectDay, which check
 * the range before changing state, updating the grid and firing listeners. The year panel hides
 * the other two children while shown, and picking a month there closes it and shows that month.
 * Replacing the week bar or month view reuses its child slot and copies the current settings into
 * the new view.
 */
package com.fenmerex.navi.viewer.widget.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 日历: 星期栏加月视图; 可切换到选年份月份的面板。点按一天选中它(范围外的日期只回调超出范围),
 * 左右滑动月视图换月, 在年份面板上左右滑动换年、点按月份回到该月。
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    /**
     * Built while the fields initialize, so it already exists when the constructor body installs
     * its inner listener.
     */
    private final CalendarViewDelegate delegate = new CalendarViewDelegate(this);
    /**
     * Read once from the device clock and final, so a view left open past midnight still marks the
     * old day.
     */
    private final Calendar today;
    private CustomWeekBar weekBar;
    private CustomMonthView monthView;
    private final LinearLayout yearLayout;
    private final TextView yearTitle;

    /**
     * The Monday default is pushed into each new week bar and month view, whose own defaults are
     * Sunday.
     */
    private int weekStart = java.util.Calendar.MONDAY;
    private boolean onlyCurrentMode;
    /**
     * These are inclusive bounds, checked by showMonth, selectDay and the year panel's fling;
     * setRange replaces them.
     */
    private Calendar minDate = Calendar.of(1971, 1, 1);
    private Calendar maxDate = Calendar.of(2055, 12, 31);
    private Map<String, Calendar> schemes = new HashMap<String, Calendar>();
    /**
     * Months here are 1-based, 1 to 12.
     */
    private int shownYear;
    private int shownMonth;
    /**
     * The year in the panel title; flings change it without touching shownYear until a month is
     * tapped.
     */
    private int yearLayoutYear;
    private Calendar selected;
    /**
     * Stays 0 until setViewHeight runs, and while it is 0 the rows keep the month view's own
     * default height.
     */
    private int viewHeight;

    private OnCalendarSelectListener onCalendarSelectListener;
    private OnYearChangeListener onYearChangeListener;
    private OnMonthChangeListener onMonthChangeListener;
    private OnViewChangeListener onViewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        // java.util.Calendar counts months from 0, so 1 is added to match the 1-based months used
        // everywhere here.
        today = Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        selected = today;
        yearLayout = new LinearLayout(context);
        yearLayout.setOrientation(VERTICAL);
        yearTitle = new TextView(context);
        yearTitle.setGravity(Gravity.CENTER);
        // The panel is built first. setWeekBar then inserts at index 0 and setMonthView right
        // after it, and the panel is added last, so the children are bar, grid, panel.
        buildYearLayout(context);
        setWeekBar(CustomWeekBar.class);
        setMonthView(CustomMonthView.class);
        addView(yearLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        yearLayout.setVisibility(GONE);
        // Selections arriving through the delegate go to selectDay, so they pass the same range
        // check as taps.
        delegate.mInnerListener = new CalendarViewDelegate.OnInnerDateSelectedListener() {
            @Override
            public void onMonthDateSelected(Calendar calendar, boolean isClick) {
                selectDay(calendar, isClick);
            }
        };
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public CalendarViewDelegate getmDelegate() {
        return delegate;
    }

    public void setWeekBar(Class<? extends CustomWeekBar> cls) {
        CustomWeekBar bar = newInstance(cls);
        // On first use the bar goes to index 0; later it takes the old bar's slot, which keeps the
        // order of the children.
        int index = weekBar == null ? 0 : indexOfChild(weekBar);
        if (weekBar != null) {
            removeView(weekBar);
        }
        weekBar = bar;
        weekBar.setWeekStart(weekStart);
        addView(weekBar, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMonthView(Class<? extends CustomMonthView> cls) {
        CustomMonthView view = newInstance(cls);
        // The first grid goes right after the week bar; later grids take the old grid's slot.
        int index = monthView == null ? indexOfChild(weekBar) + 1 : indexOfChild(monthView);
        if (monthView != null) {
            removeView(monthView);
        }
        // This is assigned before applyViewHeight, which reads the monthView field, so the row
        // height reaches the new grid.
        monthView = view;
        monthView.setToday(today);
        monthView.setWeekStart(weekStart);
        monthView.setOnlyCurrentMonth(onlyCurrentMode);
        monthView.setSchemes(schemes);
        monthView.setMonth(shownYear, shownMonth);
        monthView.setSelected(selected);
        monthView.setCallback(new CustomMonthView.Callback() {
            @Override
            public void onDayClick(Calendar day) {
                // A tap on a neighbouring month's day first switches to that month; if showMonth
                // refuses it, selectDay still reports the day as out of range.
                if (day.getMonth() != shownMonth || day.getYear() != shownYear) {
                    showMonth(day.getYear(), day.getMonth());
                }
                selectDay(day, true);
            }

            @Override
            public void onSwipeMonth(int delta) {
                // Wraps at the year edge: month 12 with delta +1 gives 13, year +1 and (13 + 11) %
                // 12 + 1 = 1; month 1 with delta -1 gives 0, year -1 and month 12.
                int month = shownMonth + delta;
                int year = shownYear + (month > 12 ? 1 : month < 1 ? -1 : 0);
                showMonth(year, (month + 11) % 12 + 1);
            }
        });
        if (viewHeight > 0) {
            applyViewHeight();
        }
        addView(monthView, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Needs a public constructor that takes only a Context; any reflection failure becomes an
     * IllegalArgumentException naming the class.
     */
    private <T extends View> T newInstance(Class<T> cls) {
        try {
            return cls.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }

    /**
     * Only stores the bounds; the shown month and the selection are not checked again until the
     * next showMonth or selectDay.
     */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minDate = Calendar.of(minYear, minMonth, minDay);
        maxDate = Calendar.of(maxYear, maxMonth, maxDay);
    }

    public void setWeekStarWithSun() {
        // Saved in weekStart so a week bar or month view set later also starts on Sunday.
        weekStart = java.util.Calendar.SUNDAY;
        weekBar.setWeekStart(weekStart);
        monthView.setWeekStart(weekStart);
    }

    /**
     * 月视图只显示本月的日期。
     */
    public void setOnlyCurrentMode() {
        // Saved in the field so a month view set later gets the same mode.
        onlyCurrentMode = true;
        monthView.setOnlyCurrentMonth(true);
    }

    /**
     * 单选: 点按一天即选中这一天, 取代原来的选择。
     */
    public void setSelectSingleMode() {
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        onCalendarSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        onYearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        onViewChangeListener = listener;
    }

    /**
     * 有标记的日期, 键为 {@link Calendar#toString()}。
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates;
        monthView.setSchemes(schemes);
    }

    /**
     * 显示某月并选中其中一天。
     */
    public void scrollToCalendar(int year, int month, int day) {
        showMonth(year, month);
        selectDay(Calendar.of(year, month, day), false);
    }

    public void showYearSelectLayout(int year) {
        // Fires onViewChange(false) on every call, even when the panel is already shown.
        yearLayoutYear = year;
        yearTitle.setText(year + "年");
        weekBar.setVisibility(GONE);
        monthView.setVisibility(GONE);
        yearLayout.setVisibility(VISIBLE);
        if (onViewChangeListener != null) {
            onViewChangeListener.onViewChange(false);
        }
    }

    public void closeYearSelectLayout() {
        // The early return keeps onViewChange(true) from firing when the month view is already
        // showing.
        if (yearLayout.getVisibility() != VISIBLE) {
            return;
        }
        yearLayout.setVisibility(GONE);
        weekBar.setVisibility(VISIBLE);
        monthView.setVisibility(VISIBLE);
        if (onViewChangeListener != null) {
            onViewChangeListener.onViewChange(true);
        }
    }

    /** 显示的是月视图(不是年份面板) */
    boolean isMonthViewShowing() {
        return yearLayout.getVisibility() != VISIBLE;
    }

    void setViewHeight(int height) {
        // Kept so that a month view set later gets the same row height.
        viewHeight = height;
        applyViewHeight();
    }

    private void applyViewHeight() {
        // Measured with no limits to get the bar's natural height, since the bar may not have been
        // laid out yet.
        weekBar.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Example: 600 px with a 60 px bar gives 90 px rows; the remainder of the integer division
        // is dropped, and a result below 1 px keeps the old height.
        int rowHeight = (viewHeight - weekBar.getMeasuredHeight()) / 6;
        if (rowHeight > 0) {
            monthView.setRowHeight(rowHeight);
        }
    }

    private void showMonth(int year, int month) {
        // When the month is already shown, nothing changes and onMonthChange does not fire.
        if (year == shownYear && month == shownMonth) {
            return;
        }
        // Day 31 is compared with minDate and day 1 with maxDate, so only a month wholly outside
        // the range is refused and the shown month stays.
        if (Calendar.of(year, month, 31).compareTo(minDate) < 0 || Calendar.of(year, month, 1).compareTo(maxDate) > 0) {
            return;
        }
        shownYear = year;
        shownMonth = month;
        monthView.setMonth(year, month);
        if (onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
    }

    private void selectDay(Calendar day, boolean isClick) {
        // Days outside the range only trigger onCalendarOutOfRange, and both selected and the grid
        // stay as they were.
        if (day.compareTo(minDate) < 0 || day.compareTo(maxDate) > 0) {
            if (onCalendarSelectListener != null) {
                onCalendarSelectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        selected = day;
        monthView.setSelected(day);
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(day, isClick);
        }
    }

    private void buildYearLayout(Context context) {
        // 12 dp converted to pixels with the screen density, used as vertical padding for the
        // title and each month cell.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        yearTitle.setPadding(0, padding, 0, padding);
        yearLayout.addView(yearTitle);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 3; column++) {
                // The title is child 0, followed by four rows of three cells; for example, row 2,
                // column 1 gives 2 * 3 + 1 + 1 = 8.
                final int month = row * 3 + column + 1;
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, padding, 0, padding);
                cell.setText(month + "月");
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing first means onViewChange(true) fires before onMonthChange; if
                        // showMonth refuses the month, the panel still closes on the old month.
                        closeYearSelectLayout();
                        showMonth(yearLayoutYear, month);
                    }
                });
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            yearLayout.addView(line);
        }
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector see the rest of the gesture, which it
                // needs before it can report a fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // Mostly vertical flings were dropped above. A leftward fling (negative x
                // velocity) moves to the next year and a rightward one to the previous year.
                int year = yearLayoutYear + (velocityX < 0 ? 1 : -1);
                // Years outside the range's year span are refused, leaving the title and
                // yearLayoutYear unchanged.
                if (year < minDate.getYear() || year > maxDate.getYear()) {
                    return false;
                }
                yearLayoutYear = year;
                yearTitle.setText(year + "年");
                if (onYearChangeListener != null) {
                    onYearChangeListener.onYearChange(year);
                }
                return true;
            }
        });
        // Shared by the panel and every month cell, because a clickable cell takes the touch and
        // the panel would not see swipes that start on it.
        OnTouchListener swipeListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = detector.onTouchEvent(event);
                // On a cell the listener returns false so the click still works. When the detector
                // used the gesture as a fling, its ACTION_UP becomes ACTION_CANCEL so the fling is
                // not also a month tap.
                if (v != yearLayout && handled && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                return v == yearLayout && handled;
            }
        };
        yearLayout.setOnTouchListener(swipeListener);
        // Starts at 1 to skip the title; each later child is a row of cells.
        for (int i = 1; i < yearLayout.getChildCount(); i++) {
            LinearLayout line = (LinearLayout) yearLayout.getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                line.getChildAt(j).setOnTouchListener(swipeListener);
            }
        }
    }
}
