/*
 * Builds a modal dialog with five picker wheels for year, month, day, hour and minute, and reports
 * the chosen values as integers through a callback. The nested Builder inflates the layout and
 * wires the OK and cancel buttons. Its init() then fills each wheel from string-array resources
 * and positions it at the start date-time, either parsed from the constructor string or taken from
 * the current clock. Builder fields hold the wheel views and their lists, and daytype records
 * which day list is on screen. A month listener, also fired when the year wheel stops, swaps that
 * list when the month length changes.
 */
package com.fenmerex.navi.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.util.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Adds no behaviour of its own; Builder does all the setup and uses the themed constructor.
 */
public class DateTimePickWheelDialog extends Dialog {

    public DateTimePickWheelDialog(Context context) {
        super(context);
    }

    public DateTimePickWheelDialog(Context mContext, int themeResId) {
        super(mContext, themeResId);
    }



    /**
     * Holds the state for one dialog: create() assigns the views, and init() fills them and
     * registers listeners that capture this Builder's fields, so a second create() rebinds every
     * field to the new views.
     */
    public static class Builder {
        private Context mContext;
        private String initDateTime;
        private OnDateTimePickWheelListen onDateTimePickWheelListen;

        // 动态数据源
        List<String> listYear = new ArrayList<String>();
        List<String> listMonth= new ArrayList<String>();
        List<String> listDay = new ArrayList<String>();
        List<String> listHour = new ArrayList<String>();
        List<String> listMinute = new ArrayList<String>();



        private Button btn_wheel_cancel, btn_wheel_ok;
        /**
         * Assigned only inside create(); init() and the listeners dereference them, so init() must
         * not run before create() has bound them.
         */
        private EasyPickerView loopView_year,loopView_month,loopView_day,loopView_hour,loopView_minute;
        private View contentView;


        private String dateTime;
        /**
         * Records which day array the day wheel shows, so a month change only swaps the list when
         * the length really differs. init() sets it to match the list it loads for the preselected month.
         */
        private int daytype = 1;// 当前日列表类型：1=31天 2=30天 3=29天 4=28天
        /**
         * initDateTime may be null or empty, in which case init() falls back to the current clock;
         * otherwise it is parsed with the pattern yyyy年MM月dd日 HH:mm.
         */
        public Builder(Context context, String initDateTime){
            this.mContext = context;
            this.initDateTime = initDateTime;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }



        /**
         * Inflates the layout, binds the wheels and buttons, then runs init() so the wheels are
         * filled and positioned before the dialog is returned; the caller still has to show it.
         */
        public DateTimePickWheelDialog create(TextView tvDateTime) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final DateTimePickWheelDialog dialog = new DateTimePickWheelDialog(mContext, R.style.fdnavi_CommonDialog);
            View layout_wheel_datetime = inflater.inflate(R.layout.fdnavi_fddialog_wheel_datetime,null);
            dialog.addContentView(layout_wheel_datetime, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            loopView_year =(EasyPickerView)layout_wheel_datetime. findViewById(R.id.loopView_year);
            loopView_month =(EasyPickerView)layout_wheel_datetime. findViewById(R.id.loopView_month);
            loopView_day =(EasyPickerView)layout_wheel_datetime. findViewById(R.id.loopView_day);
            loopView_hour =(EasyPickerView)layout_wheel_datetime. findViewById(R.id.loopView_hour);
            loopView_minute =(EasyPickerView)layout_wheel_datetime. findViewById(R.id.loopView_minute);
            btn_wheel_cancel=(Button)layout_wheel_datetime. findViewById(R.id.btn_wheel_cancel);
            btn_wheel_ok=(Button)layout_wheel_datetime. findViewById(R.id.btn_wheel_ok);

            btn_wheel_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The displayed strings are read before dismissing, so the values are those
                    // where each wheel last stopped.
                    String year = loopView_year.getCurString();
                    String month =loopView_month.getCurString();
                    String mDay =loopView_day.getCurString();
                    String mHour =loopView_hour.getCurString();
                    String mMinute =loopView_minute.getCurString();
                    // The dialog closes whether or not a listener is set; with none set the
                    // selection is simply dropped, so setOnDateTimePickWheelListen must be called
                    // before the user presses OK.
                    dialog.dismiss();
                    if(onDateTimePickWheelListen!=null){
                        // Each label has its suffix removed before parsing, e.g. "05月" becomes 5;
                        // the minute text is parsed as it stands, and any leftover non-digit
                        // character makes valueOf throw NumberFormatException.
                        Integer intYear = Integer.valueOf(year.replace("年", ""));
                        Integer intMonth = Integer.valueOf(month.replace("月", ""));
                        Integer intDay = Integer.valueOf(mDay.replace("日",""));
                        Integer intHour = Integer.valueOf(mHour.replace(":", ""));
                        Integer intMinute = Integer.valueOf(mMinute);
                        // month is passed as shown on the label, 1 for January, not as Calendar's
                        // 0-based month.
                        onDateTimePickWheelListen.onOkClick(intYear,intMonth,intDay,intHour,intMinute);
                    }

                }
            });

            btn_wheel_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Needs the wheel fields assigned above; it fills the lists, sets the scroll positions
            // and attaches the month and year listeners.
            init();
            dialog.setContentView(layout_wheel_datetime);
            return dialog;
        }

        /**
         * 初始化 时间选择框 确定时间也初始化完毕
         */

        public void init(){
            // c holds the date-time to preselect; date, further down, holds today and anchors the
            // year list.
            Calendar c = Calendar.getInstance();
            // Only the string is rebuilt in this branch; c keeps the current time, so the wheels
            // open on now.
            if (initDateTime == null || "".equals(initDateTime)) {
                initDateTime = c.get(Calendar.YEAR) + "年"
                        + c.get(Calendar.MONTH) + "月"
                        + c.get(Calendar.DAY_OF_MONTH) + "日 "
                        + c.get(Calendar.HOUR_OF_DAY) + ":"
                        + c.get(Calendar.MINUTE);
            } else {
                // The parsed calendar drives every wheel position set below.
                c = TimeUtils.ConverToCalendar(initDateTime,
                        "yyyy年MM月dd日 HH:mm");
            }
            Calendar date = Calendar.getInstance();
            listYear.clear();
            // The year wheel offers only this year and next, counted from today rather than from
            // c.
            listYear.add(date.get(Calendar.YEAR) + "年");
            listYear.add(date.get(Calendar.YEAR) + 1 + "年");
            listMonth = Arrays.asList(mContext.getResources().getStringArray(
                    R.array.fdnavi_loop_month));
            // Maps c's month length to the list type: 31 days gives 1, 30 gives 2, 29 gives 3, 28
            // gives 4; e.g. February of a leap year has 29 days, 32 - 29 = 3, so the day3 array is
            // loaded.
            daytype = 32 - c.getActualMaximum(Calendar.DAY_OF_MONTH);
            listDay = Arrays.asList(mContext.getResources().getStringArray(
                    daytype == 2 ? R.array.fdnavi_loop_day2 : daytype == 3 ? R.array.fdnavi_loop_day3
                            : daytype == 4 ? R.array.fdnavi_loop_day4 : R.array.fdnavi_loop_day1));
            listHour = Arrays.asList(mContext.getResources().getStringArray(
                    R.array.fdnavi_loop_hours));
            listMinute = Arrays.asList(mContext.getResources().getStringArray(
                    R.array.fdnavi_loop_minutes));
            loopView_year.setDataList(listYear);// 给滚轮上滚动条图也要数据源
            int year = c.get(Calendar.YEAR);
            // Offset from this year picks the entry: a start date in this year gives index 0, one
            // in next year gives 1.
            loopView_year.setScrollPosition1(year - date.get(Calendar.YEAR));
            loopView_month.setDataList(listMonth);
            int month = c.get(Calendar.MONTH);

            // Calendar.MONTH is 0-based and is used directly as the index, so May is 4.
            loopView_month.setScrollPosition(month);

            loopView_day.setDataList(listDay);
            // DAY_OF_MONTH is 1-based, which is why the index below subtracts one.
            int day = c.get(Calendar.DAY_OF_MONTH);
            // DAY_OF_MONTH is 1-based, so day 15 sits at index 14. The day wheel starts on the
            // list for the preselected month.
            loopView_day.setScrollPosition(day - 1);
            loopView_hour.setDataList(listHour);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            // HOUR_OF_DAY runs 0 to 23 and MINUTE 0 to 59, both used directly as list indexes.
            loopView_hour.setScrollPosition(hour);
            loopView_minute.setDataList(listMinute);
            int minute = c.get(Calendar.MINUTE);
            loopView_minute.setScrollPosition(minute);



            // Runs when the month wheel stops: it reads the label at the stopped index and
            // replaces the day list only when the required length differs from daytype, keeping
            // the day index across the swap.
            final EasyPickerView.OnScrollChangedListener monthListener =
                    new EasyPickerView.OnScrollChangedListener() {
                        @Override
                        public void onScrollFinished(int timecurItem) {
                            // 根据所选月份切换日列表
                            String curText = loopView_month
                                    .getStringByIndex(timecurItem);
                            if (curText.equals("01月") || curText.equals("03月")
                                    || curText.equals("05月")
                                    || curText.equals("07月")
                                    || curText.equals("08月")
                                    || curText.equals("10月")
                                    || curText.equals("12月")) {
                                if (daytype != 1) {
                                    // The index is taken before the list changes so the same day
                                    // stays selected, e.g. day 15 remains at index 14.
                                    int count1 = loopView_day.getCurIndex();
                                    listDay = Arrays.asList(mContext
                                            .getResources().getStringArray(
                                                    R.array.fdnavi_loop_day1));
                                    loopView_day.setDataList(listDay);
                                    loopView_day.setScrollPosition(count1);
                                    daytype = 1;
                                }
                            } else if (curText.equals("04月")
                                    || curText.equals("06月")
                                    || curText.equals("09月")
                                    || curText.equals("11月")) {
                                if (daytype != 2) {
                                    int count2 = loopView_day.getCurIndex();
                                    listDay = Arrays.asList(mContext
                                            .getResources().getStringArray(
                                                    R.array.fdnavi_loop_day2));
                                    loopView_day.setDataList(listDay);
                                    loopView_day.setScrollPosition(count2);
                                    daytype = 2;
                                }
                            } else if (curText.equals("02月")) {
                                // The year comes from the year wheel's label with its suffix
                                // stripped; if that does not parse, the current year is used.
                                Calendar calendar = Calendar.getInstance();
                                Integer year = null;
                                String loopYear = loopView_year.getCurString();
                                loopYear = loopYear.replace("年", "");
                                int cYear = calendar.get(Calendar.YEAR);
                                try {
                                    year = Integer.valueOf(loopYear);
                                } catch (Exception e) {
                                    year = cYear;
                                }
                                if (daytype != 3) {
                                    boolean flag = false;
                                    // Gregorian rule: a year divisible by 100 is leap only when
                                    // divisible by 400, otherwise when divisible by 4; 2000 and
                                    // 2024 are leap, 1900 and 2023 are not.
                                    switch (year % 100) {
                                        case 0: // 如果能被100整除，继续判断可不可以被400整除
                                            flag = ((year % 400) == 0);
                                            break;
                                        default: // 如果不能被100整除，判断可不可以被4整除
                                            flag = ((year % 4) == 0);
                                            break;
                                    }
                                    // 是闰年的话就是这个月29天
                                    if (flag) {
                                        int count3 = loopView_day.getCurIndex();
                                        listDay = Arrays.asList(mContext
                                                .getResources().getStringArray(
                                                        R.array.fdnavi_loop_day3));
                                        loopView_day.setDataList(listDay);
                                        loopView_day.setScrollPosition(count3);
                                        daytype = 3;
                                    }
                                }
                                // Runs after the block above, so in a leap year daytype is already
                                // 3 and !flag fails; only a common year switches to the 28-day
                                // list here.
                                if (daytype != 4) {
                                    boolean flag = false;
                                    switch (year % 100) {
                                        case 0: // 如果能被100整除，继续判断可不可以被400整除
                                            flag = ((year % 400) == 0);
                                            break;
                                        default: // 如果不能被100整除，判断可不可以被4整除
                                            flag = ((year % 4) == 0);
                                            break;
                                    }
                                    // 不是闰年的话就是这个月28天
                                    if (!flag) {
                                        int count4 = loopView_day.getCurIndex();
                                        listDay = Arrays.asList(mContext
                                                .getResources().getStringArray(
                                                        R.array.fdnavi_loop_day4));
                                        loopView_day.setDataList(listDay);
                                        loopView_day.setScrollPosition(count4);
                                        daytype = 4;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onScrollChanged(int curItem) {
                        }
                    };
            loopView_month.setOnScrollChangedListener(monthListener);
            // Re-runs the month logic with the current month index, so February's length follows a
            // change of year.
            loopView_year.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
                @Override
                public void onScrollFinished(int curItem) {
                    monthListener.onScrollFinished(loopView_month.getCurIndex());
                }

                @Override
                public void onScrollChanged(int curItem) {
                }
            });
        }

        public OnDateTimePickWheelListen getOnDateTimePickWheelListen() {
            return onDateTimePickWheelListen;
        }

        /**
         * Stores the callback the OK button reads at click time.
         */
        public void setOnDateTimePickWheelListen(OnDateTimePickWheelListen onDateTimePickWheelListen) {
            this.onDateTimePickWheelListen = onDateTimePickWheelListen;
        }
    }


    /**
     * Receives the picked values as plain numbers; month is 1-based, as labelled on the wheel.
     */
    public interface OnDateTimePickWheelListen{
        void onOkClick(int year,int month,int day,int hour,int minute);
    }


}
