/*
 * Formats and parses times with a new SimpleDateFormat on each call, and reads the current time in
 * milliseconds or seconds. Results use the default time zone. The year-to-second getters format a
 * timestamp with DateFormat1 and cut fixed character ranges out of the result, so they rely on
 * that pattern's fixed-width layout.
 */
package com.welvivik.transportation.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间日期格式化，获取当前系统时间.
 */
public class ZHDateTimeUtils {
    /**
     * This is the layout the get...ByTimeStamp methods slice by character index.
     */
    public final static String DateFormat1 = "yyyy-MM-dd HH:mm:ss";
    public final static String DateFormat2 = "yyyy-MM-dd";
    public final static String DateFormat3 = "yyyy-MM-dd HH:mm";
    public final static String DateFormat4 = "MM-dd HH:mm";
    public final static String DateFormat5 = "yyyyMMdd";

    /**
     * get current system time
     *
     * @return the timestamp  - long type
     */
    public static String getSystemTime() {
        // Returns the millisecond count as decimal text, not a formatted date.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * get current system time
     *
     * @return the milliseconds since January 1, 1970, midnight UTC
     */
    public static long getSystemCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * get current system timestamp -SECOND-
     *
     * @return the seconds since January 1, 1970, midnight UTC
     */
    public static long getSystemCurrentTimestampSecond() {
        // Integer division drops the partial second; for example, 1500 ms gives 1.
        return getSystemCurrentTimeMillis() / 1000;
    }

    /**
     * get current system time
     *
     * @param dateFormat as yyyy-MM-dd hh:mm:ss
     * @return the string format time
     */
    public static String getCurrentTime(String dateFormat) {
        // Creating a fresh formatter on each call means no SimpleDateFormat instance is shared
        // between threads.
        SimpleDateFormat sf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return sf.format(new Date());
    }

    public static String getCurrentTime() {
        SimpleDateFormat sf = new SimpleDateFormat(DateFormat1, Locale.getDefault());
        return sf.format(new Date());
    }

    /**
     * 将时间戳转换为时间.
     */
    public static String transferLongToDate(long timestamp, String dateFormat) {
        SimpleDateFormat sf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return sf.format(new Date(timestamp));
    }

    /**
     * 将时间戳转换为时间.
     */
    public static String transferLongToDate(long time) {
        SimpleDateFormat sf = new SimpleDateFormat(DateFormat1, Locale.getDefault());
        return sf.format(new Date(time));
    }

    /**
     * 将时间戳转换为时间  yyyy-MM-dd HH:mm
     */
    public static String transferLongToDateFormat3(long time) {
        SimpleDateFormat sf = new SimpleDateFormat(DateFormat3, Locale.getDefault());
        return sf.format(new Date(time));
    }

    /**
     * 将时间戳转换为时间  MM-dd HH:mm
     */
    public static String transferLongToDateFormat4(long time) {
        SimpleDateFormat sf = new SimpleDateFormat(DateFormat4, Locale.getDefault());
        return sf.format(new Date(time));
    }

    /**
     * 将日期格式化为 yyyy-MM-dd HH:mm
     *
     * @param date date
     * @return the formatted string
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat(DateFormat3);
        return format.format(date);
    }

    /**
     * 将时间转换为时间戳.
     */
    public static long dateToStamp(String time) {
        // Expects the yyyy-MM-dd HH:mm layout. Because parse reads only from the start of the
        // text, trailing seconds such as ":15" are ignored.
        return dateToStamp(time, DateFormat3);
    }

    /**
     * 将时间转换为时间戳.
     */
    public static long dateToStamp(String time, String format) {
        // Returns 0 for null or empty input. The value 0 is also what remains when parsing fails
        // below.
        if (ZHStringHelper.isNullOrEmpty(time)) {
            return 0;
        }
        long ts = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date;
        try {
            // Only ParseException is caught. The result is epoch milliseconds, read in the default
            // time zone.
            date = simpleDateFormat.parse(time);
            ts = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * 获取年.
     * 如2019-06-14 13:28:15，截取2019
     */
    public static int getYearByTimeStamp(long time) {
        String dataStr = transferLongToDate(time);
        // Characters 0 to 4 of the DateFormat1 output hold the four-digit year. The other getters
        // use 5-7 for the month, 8-10 for the day, 11-13 for the hour, 14-16 for the minute and
        // 17-19 for the second.
        return Integer.parseInt(dataStr.substring(0, 4));
    }

    /**
     * 获取月.
     * 2019-06-14 13:28:15，截取06
     */
    public static int getMonthByTimeStamp(long time) {
        String dataStr = transferLongToDate(time);
        return Integer.parseInt(dataStr.substring(5, 7));
    }

    /**
     * 获取日.
     * 2019-06-14 13:28:15，截取14
     */
    public static int getDayByTimeStamp(long time) {
        String dataStr = transferLongToDate(time);
        return Integer.parseInt(dataStr.substring(8, 10));
    }

    /**
     * 获取小时.
     * 2019-06-14 13:28:15，截取13
     */
    public static int getHourByTimeStamp(long time) {
        String dataStr = transferLongToDate(time);
        // HH is the 24-hour field, so the hour ranges from 0 to 23.
        return Integer.parseInt(dataStr.substring(11, 13));
    }

    /**
     * 获取分钟.
     * 2019-06-14 13:28:15，截取28
     */
    public static int getMinuteByTimeStamp(long time) {
        String dataStr = transferLongToDate(time);
        return Integer.parseInt(dataStr.substring(14, 16));
    }

    /**
     * 获取秒钟.
     * 2019-06-14 13:28:15，截取15
     */
    public static int getSecondByTimeStamp(long time) {
        String dataStr = transferLongToDate(time);
        return Integer.parseInt(dataStr.substring(17, 19));
    }

}
