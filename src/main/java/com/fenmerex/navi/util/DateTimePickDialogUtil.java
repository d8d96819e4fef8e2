/*
 * Shows an AlertDialog with scrolling date and time pickers and writes the chosen value, formatted
 * as yyyy-MM-dd HH:mm, into a TextView when the positive button is pressed. dateTimePicKDialog()
 * inflates the layout, seeds the pickers through init() from the initial string or the current
 * time, and shows the dialog. Every date or time change then goes through onDateChanged, which
 * reads both pickers, stores the formatted text in dateTime and mirrors it in the dialog title.
 * spliteString is a standalone helper that cuts a string before or after the first or last match
 * of a pattern.
 */
package com.fenmerex.navi.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间选择控件
 */
public class DateTimePickDialogUtil implements
        DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    private ScrollDatePicker datePicker;
    private ScrollTimePicker timePicker;
    private AlertDialog ad;
    private String initDateTime;
    private String dateTime;
    private Context activity;
    private ScrollView scrollView;

    /**
     * 日期时间弹出选择框构造函数
     *
     * @param activity
     *            ：调用的父activity
     * @param initDateTime
     *            初始日期时间值，作为弹出窗口的标题和日期时间初始值
     */
    public DateTimePickDialogUtil(Context activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;

    }

    public void init(DatePicker datePicker, TimePicker timePicker) {
        Calendar calendar = Calendar.getInstance();
        // A non-empty initial string is parsed with yyyy-MM-dd HH:mm, the same format the positive
        // button writes back, so a value picked earlier can be passed in again.
        if (!(null == initDateTime || "".equals(initDateTime))) {
            calendar = this.getCalendarByInintData(initDateTime);
        } else {
            initDateTime = calendar.get(Calendar.YEAR) + "年"
                    + calendar.get(Calendar.MONTH) + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日 "
                    + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + calendar.get(Calendar.MINUTE);
        }

        // DatePicker months are 0-based like Calendar.MONTH, so the value is passed on unchanged.
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                this);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    /**
     * 弹出日期时间选择框方法
     *
     * @param inputDate
     *            为需要设置的日期时间文本编辑框
     */
    public AlertDialog dateTimePicKDialog(final TextView inputDate) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout dateTimeLayout = (LinearLayout) inflater.inflate(
                R.layout.fdnavi_fddialog_common_datetime, null);
        datePicker = (ScrollDatePicker) dateTimeLayout
                .findViewById(R.id.datepicker);
        timePicker = (ScrollTimePicker) dateTimeLayout
                .findViewById(R.id.timepicker);
        scrollView = (ScrollView) dateTimeLayout.findViewById(R.id.scrollView);
        init(datePicker, timePicker);
        timePicker.setIs24HourView(true);
        // The time listener is attached only after init() has set the hour and minute; it leads to
        // onDateChanged, which uses ad, and ad is assigned only when show() returns.
        timePicker.setOnTimeChangedListener(this);
        ad = new AlertDialog.Builder(activity)
                .setTitle(initDateTime)
                .setView(dateTimeLayout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Writes the last value computed by onDateChanged; the negative button
                        // adds nothing to AlertDialog's default dismissal.
                        inputDate.setText(dateTime);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();

        // Fills dateTime and the title once the dialog exists; this call must follow the
        // assignment of ad, which onDateChanged uses.
        onDateChanged(null, 0, 0, 0);
        return ad;
    }

    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Both change callbacks funnel into onDateChanged, which ignores its arguments and
        // re-reads both pickers.
        onDateChanged(null, 0, 0, 0);
    }

    public void onDateChanged(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds keep the live clock values, but the format below leaves them
        // out.
        calendar.set(datePicker.getYear(), datePicker.getMonth(),
                datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
                timePicker.getCurrentMinute());

        dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar
                .getTime());
        ad.setTitle(dateTime);
    }

    /**
     * 将日期字符串转为日期 Calendar
     */
    private Calendar getCalendarByInintData(String initDateTime) {
        return TimeUtils.ConverToCalendar(initDateTime,"yyyy-MM-dd HH:mm");
    }

    /**
     * 截取子串
     *
     * @param srcStr
     *            源串
     * @param pattern
     *            匹配模式
     * @param indexOrLast
     *            "index" 取第一次出现的位置，否则取最后一次
     * @param frontOrBack
     *            "front" 取匹配位置之前的部分，否则取之后的部分
     * @return 子串，未匹配时为空串
     */
    public static String spliteString(String srcStr, String pattern,
            String indexOrLast, String frontOrBack) {
        String result = "";
        int loc = -1;
        if (indexOrLast.equalsIgnoreCase("index")) {
            loc = srcStr.indexOf(pattern); // 取得字符串第一次出现的位置
        } else {
            loc = srcStr.lastIndexOf(pattern); // 最后一个匹配串的位置
        }
        // Example: "a-b-c" with "-", "last" and "front" gives "a-b"; with "index" and "front" it
        // gives "a".
        if (frontOrBack.equalsIgnoreCase("front")) {
            if (loc != -1)
                result = srcStr.substring(0, loc); // 截取子串
        } else {
            // Skips the whole match. For example, "x::y" with "::" in back mode
            // returns "y".
            if (loc != -1)
                result = srcStr.substring(loc + pattern.length(), srcStr.length()); // 截取子串
        }
        return result;
    }

}
