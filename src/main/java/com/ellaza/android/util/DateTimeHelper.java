/*
 * Converts the map layer's DateTime values into Calendar objects or millisecond counts, compares
 * DateTime values field by field, and formats the current date. DateTime months are taken as
 * 1-based, so each conversion subtracts one for Calendar's 0-based months.
 */
package com.ellaza.android.util;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.mapdal.DateTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateTimeHelper {

	public static String today(){
		return SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT).format(new Date());
	}
	
	/**
	 * 将时间DateTime按UTC时区转换为Calendar，并把年月日校正为当天。
	 * */
	public static Calendar dateTimeToDate(DateTime dt){
		// Month 3 in a DateTime becomes month index 2, Calendar.MARCH. The day, hour, minute and
		// second fields are passed through unchanged.
		Calendar day = new GregorianCalendar(dt.year, dt.month-1,dt.day, dt.hours, dt.minutes,dt.seconds);
		day.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> before:" +day.getTime().toLocaleString());
		}
		// correctDate keeps this time of day but moves the date to today. The result is today's
		// date at dt's clock time, not dt's own date.
		Calendar d = correctDate(day);
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> after:" + d.getTime().toLocaleString());
		}
		return d;
	}
	public static boolean compareDateTimeIsEqual(DateTime dt1, DateTime dt2){
		// Compares all six fields. Either argument being null throws NullPointerException.
		return dt1.day == dt2.day && dt1.hours == dt2.hours && dt1.minutes == dt2.minutes && dt1.month == dt2.month && dt1.seconds == dt2.seconds && dt1.year == dt2.year;
	}
	public static boolean compareDateTimeIsEqual(DateTime[] dt1, DateTime[] dt2){
		// A null array or a length mismatch gives false. Two empty arrays give true, because the
		// loop never runs.
		if(dt1 != null && dt2 != null && dt1.length == dt2.length){
			for (int i = 0; i < dt1.length; i++) {
				if(! compareDateTimeIsEqual(dt1[i],dt2[i])){
					return false;
				}
			}
			return true;
		}else{
			return false;
		}
	}
	public static long getDelayHoursDate(DateTime time){
		dateTimeToDate(time);
		// Returns the millisecond instant of 23:59:59 on dt's own year, month and day, in the
		// default time zone.
		return new GregorianCalendar(time.year, time.month - 1, time.day, 23,59,59).getTimeInMillis();
	}
	/**
	 * 保留时间部分，将年月日设置为当天
	 * @param calendar
	 * @Return Calendar 对象
	 */
	public static Calendar correctDate(Calendar calendar){
		// The date comes from now in the default zone; the hour, minute and second come from
		// calendar's instant as seen in the default zone.
		Calendar now = Calendar.getInstance();
		Calendar newDate = new GregorianCalendar();
		newDate.setTime(new Date(calendar.getTimeInMillis()));
		newDate.set(Calendar.YEAR, now.get(Calendar.YEAR));
		newDate.set(Calendar.MONTH, now.get(Calendar.MONTH));
		newDate.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
		return newDate;
	}
	
	/**
	 * 取得当前 y,m,d 格式的日期时间
	 */
	public static String getCurrentDate(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf.format(new Date());
	}
	
	/**
	 * 将天数转换为毫秒数。
	 */
	public static int getMillisByDay(int day){
		// Computed in int: one day is 86,400,000 ms. 24 days (2,073,600,000) still fits; 25 days
		// exceeds Integer.MAX_VALUE and wraps to a negative number.
		return 24*60*60*1000*day;
	}
}
