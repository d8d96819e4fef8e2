/*
 * Shows the same five-wheel date-time picker as an AlertDialog and writes the chosen labels,
 * joined into one string, into a TextView. dateTimePicKDialog() inflates the layout, binds the
 * wheels and buttons, and runs init() to fill and position them. It then builds and shows the
 * dialog and keeps it in ad so the buttons can dismiss it. init() preselects either the parsed
 * constructor string or the current time. A month listener, also fired when the year wheel stops,
 * swaps the day list when the month length changes, with daytype recording which list is shown.
 */
package com.fenmerex.navi.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.util.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Holds the state for one dialog: the wheel fields are rebound on each dateTimePicKDialog() call,
 * and the listeners read them directly.
 */
public class DateTimePickWheelDialogUtil {
    private Context mContext;
    private String initDateTime;
    List<String> listYear = new ArrayList<String>();
    List<String> listMonth= new ArrayList<String>();
    List<String> listDay = new ArrayList<String>();
    List<String> listHour = new ArrayList<String>();
    List<String> listMinute = new ArrayList<String>();



    private Button btn_wheel_cancel, btn_wheel_ok;
    private EasyPickerView loopView_year,loopView_month,loopView_day,loopView_hour,loopView_minute;


    private String dateTime;
    /**
     * Set only once the dialog is shown; the button handlers read it on click, after that
     * assignment.
     */
    private AlertDialog ad;
    /**
     * Which day array the day wheel shows: 1=31, 2=30, 3=29, 4=28 days. init() sets it to match
     * the list it loads for the preselected month.
     */
    private int daytype = 1;// 当前日列表类型：1=31天 2=30天 3=29天 4=28天

    /**
     * initDateTime may be null or empty, giving the current time; otherwise it must match
     * yyyy年MM月dd日 HH:mm.
     */
    public DateTimePickWheelDialogUtil(Context context,String initDateTime) {
        this.mContext =context;
        this.initDateTime =initDateTime;
    }

    /**
     * Returns the dialog already shown; inputDate receives the selection when OK is pressed.
     */
    public AlertDialog dateTimePicKDialog(final TextView inputDate){

        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout dateTimeLayout = (LinearLayout)inflater.inflate(R.layout.fdnavi_fddialog_wheel_datetime, null);
        loopView_year =(EasyPickerView)dateTimeLayout. findViewById(R.id.loopView_year);
        loopView_month =(EasyPickerView)dateTimeLayout. findViewById(R.id.loopView_month);
        loopView_day =(EasyPickerView)dateTimeLayout. findViewById(R.id.loopView_day);
        loopView_hour =(EasyPickerView)dateTimeLayout. findViewById(R.id.loopView_hour);
        loopView_minute =(EasyPickerView)dateTimeLayout. findViewById(R.id.loopView_minute);
        btn_wheel_cancel=(Button)dateTimeLayout. findViewById(R.id.btn_wheel_cancel);
        btn_wheel_ok=(Button)dateTimeLayout. findViewById(R.id.btn_wheel_ok);

        btn_wheel_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String year =loopView_year.getCurString();
                String month =loopView_month.getCurString();
                String mDay =loopView_day.getCurString();
                String mHour =loopView_hour.getCurString();
                String mMinute =loopView_minute.getCurString();
                // Joins the labels as displayed with one space before the time part, so the text
                // keeps every label's suffix; nothing is parsed.
                inputDate.setText(year + month + mDay + " " + mHour + mMinute);

                ad.dismiss();
            }
        });

        btn_wheel_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ad.dismiss();
            }
        });
        // Must run after the wheels are bound above and before the dialog is shown, so it opens
        // already positioned.
        init();
        // show() builds and displays the dialog in one step.
        ad = new AlertDialog.Builder(mContext,R.style.fdnavi_wheelDialogNoBg).setView(dateTimeLayout)
                .show();

        return ad;
    }

    /**
     * 初始化 时间选择框 确定时间也初始化完毕
     */

    public void init(){
        Calendar c = Calendar.getInstance();
        if (initDateTime == null || "".equals(initDateTime)) {
            // Only the string is rebuilt here; c keeps the current time.
            initDateTime = c.get(Calendar.YEAR) + "年"
                    + c.get(Calendar.MONTH) + "月"
                    + c.get(Calendar.DAY_OF_MONTH) + "日 "
                    + c.get(Calendar.HOUR_OF_DAY) + ":"
                    + c.get(Calendar.MINUTE);
        } else {
            c = TimeUtils.ConverToCalendar(initDateTime,
                    "yyyy年MM月dd日 HH:mm");
        }
        listYear.clear();
        // The year list starts at the preselected year itself, so index 0 always holds it and the
        // following year is index 1.
        listYear.add(c.get(Calendar.YEAR) + "年");
        listYear.add(c.get(Calendar.YEAR) + 1 + "年");
        listMonth = Arrays.asList(mContext.getResources().getStringArray(
                R.array.fdnavi_loop_month));
        // Maps month length to list type, e.g. April has 30 days, 32 - 30 = 2, so the day2 array
        // is loaded.
        daytype = 32 - c.getActualMaximum(Calendar.DAY_OF_MONTH);
        listDay = Arrays.asList(mContext.getResources().getStringArray(
                daytype == 2 ? R.array.fdnavi_loop_day2 : daytype == 3 ? R.array.fdnavi_loop_day3
                        : daytype == 4 ? R.array.fdnavi_loop_day4 : R.array.fdnavi_loop_day1));
        listHour = Arrays.asList(mContext.getResources().getStringArray(
                R.array.fdnavi_loop_hours));
        listMinute = Arrays.asList(mContext.getResources().getStringArray(
                R.array.fdnavi_loop_minutes));
        loopView_year.setDataList(listYear);// 给滚轮上滚动条图也要数据源
        // Index 0 is c's year by how the list above was built.
        loopView_year.setScrollPosition(0);
        loopView_month.setDataList(listMonth);
        int month = c.get(Calendar.MONTH);

        // Calendar.MONTH is 0-based and used directly, so January is index 0.
        loopView_month.setScrollPosition(month);

        loopView_day.setDataList(listDay);
        // DAY_OF_MONTH is 1-based, so the day index subtracts one.
        int day = c.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_MONTH is 1-based: day 15 is index 14. The day list is the preselected month's.
        loopView_day.setScrollPosition(day - 1);
        loopView_hour.setDataList(listHour);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // Hour 0 to 23 and minute 0 to 59 serve directly as indexes.
        loopView_hour.setScrollPosition(hour);
        loopView_minute.setDataList(listMinute);
        int minute = c.get(Calendar.MINUTE);
        loopView_minute.setScrollPosition(minute);



        // Reads the month label where the wheel stopped and swaps the day list only when the
        // needed length differs from daytype, keeping the selected day index.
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
                                // Captured before the swap so the same position stays selected
                                // after the new list is set.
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
                            // Falls back to the current year when the year label does not parse as
                            // a number.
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
                                // Leap rule: divisible by 100 needs divisibility by 400, otherwise
                                // by 4; 2000 is leap, 1900 is not.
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
                            // Follows the leap check above, so a leap year already has daytype 3
                            // and only a common year reaches the 28-day list.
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
        // Re-applies the month logic on a year change so February follows the new year's leap
        // status.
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
}
