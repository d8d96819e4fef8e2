/*
 * Formats millisecond values as date-time strings or as elapsed-time text, and parses one fixed
 * date-time pattern back to milliseconds. Each method builds its own SimpleDateFormat, so no
 * formatter is shared between calls or threads. The speed-range tip pairs a TimeSpan constant with
 * a prefix string and writes the duration in minutes and seconds.
 */
package com.ellaza.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeFormatUtil {
	

	/**
	 * Prefixes for formatTimeOfSpeedTip. Each keeps trailing spaces that separate it from the
	 * duration text.
	 */
	private static final String timeOfZeroSpeed  = "怠速  ";
	private static final String timeOfSpeed1 = "小于60  ";
	private static final String timeOfSpeed2 = "60-90最佳  ";
	private static final String timeOfSpeed3 = "90-120  ";
	private static final String timeOfSpeed4 = "大于120  ";
	
	private static final String formatStrLong = "yyyy-MM-dd HH:mm:ss";
	private static final String formatHHmm = "HH:mm";
	private static final String formatHHmmss = "HH:mm:ss";
	private static final String formatYYMMddHHmm = "yyyy-MM-dd HH:mm";
	private static final String formatMMddHHmm = "MM-dd HH:mm";
	
	/**
	 * Parses in the device's default time zone and throws ParseException when dateStr does not
	 * match yyyy-MM-dd HH:mm:ss.
	 */
	public static long getTimeStamp(String dateStr)throws Exception{
		SimpleDateFormat format = new SimpleDateFormat(formatStrLong);
		Date date = format.parse(dateStr);
		return date.getTime();
	}
	
	/**
	 * This method and the next three format wall-clock time in the default time zone, unlike the
	 * GMT-based duration formatters below.
	 */
	public static String formatHHmm(long millisecond){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatHHmm);
		return simpleDateFormat.format(new Date(millisecond));
	}
	
	public static String formatYYMMddHHmm(long millisecond){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatYYMMddHHmm);
		return simpleDateFormat.format(new Date(millisecond));
	}
	
	public static String formatStrLong(long millisecond){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatStrLong);
		return simpleDateFormat.format(new Date(millisecond));
	}
	
	public static String formatMMddHHmm(long millisecond){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatMMddHHmm);
		return simpleDateFormat.format(new Date(millisecond));
	}
	
	public static String formatHHmmss(long millisecond){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatHHmmss);
		// GMT is set so the value reads as an elapsed duration with no zone offset. For example,
		// 3725000 ms gives "01:02:05". Durations of 24 hours or more wrap around.
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		return simpleDateFormat.format(millisecond);
	}
	
	/**
	 * 将毫秒数转化为带速度区间前缀的时长文字,如"怠速  1分05秒"
	 * @param millisecond
	 * @param timeSpan
	 * @return
	 */
	public static String formatTimeOfSpeedTip(long millisecond,TimeSpan timeSpan){
		// The "ss" pattern in GMT turns the leftover milliseconds under a minute into two-digit
		// seconds, e.g. 5000 gives "05".
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ss");
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		String startText = "";
		// A null or unmatched timeSpan leaves the prefix empty.
		if(timeSpan == TimeSpan.timeOfZeroSpeed){
			startText = timeOfZeroSpeed;
		}else if(timeSpan == TimeSpan.timeOfSpeed1){
			startText = timeOfSpeed1;
		}else if(timeSpan == TimeSpan.timeOfSpeed2){
			startText = timeOfSpeed2;
		}else if(timeSpan == TimeSpan.timeOfSpeed3){
			startText = timeOfSpeed3;
		}else if(timeSpan == TimeSpan.timeOfSpeed4){
			startText = timeOfSpeed4;
		}
		long minute = millisecond / 60000;
		String result = null;
		// Example: 65000 ms with timeOfZeroSpeed gives minute=1 and remainder 5000, so "怠速
		// 1分05秒". Under a minute, 30000 gives "30秒" and 500 gives "0分钟".
		if(minute > 0){
			long secondMillisecond = millisecond % 60000;
			String secondText = simpleDateFormat.format(secondMillisecond);
			result = startText +minute+"分"+secondText+"秒";
		}else{
			long second = millisecond / 1000;
			if(second == 0){
				result = startText +0+"分钟";
			}else{
				result = startText +second+"秒";
			}
		}
		return result;
	}
	
	
	public enum TimeSpan{
		 /**怠速*/
		 timeOfZeroSpeed,
		 /**60以下*/
		 timeOfSpeed1,
		 /**60-90*/
		 timeOfSpeed2,
		 /**90-120*/
		 timeOfSpeed3,
		 /**大于120*/
		 timeOfSpeed4,
	}
	
}
