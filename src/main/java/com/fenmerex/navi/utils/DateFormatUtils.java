/*
 * Converts between timestamps and display strings in Chinese date formats. stampToDate and
 * stampToDate1 take seconds, while formatChatTime and formatDateLead take milliseconds. Parse
 * failures fall back to the current time. Each call creates its own SimpleDateFormat or Calendar,
 * using the default time zone and locale.
 */
package com.fenmerex.navi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式化
 * 
 */
public class DateFormatUtils {
	public DateFormatUtils() {
	}

	public static String stampToDate(long lt) {
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy年MM月dd日 HH:mm");
		// The input is in seconds and Date wants milliseconds, so 86400 becomes 86400000.
		Date date = new Date(lt * 1000);
		res = simpleDateFormat.format(date);
		return res;
	}

	public static String stampToDate1(long lt) {
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy年MM月dd日");
		Date date = new Date(lt * 1000);
		res = simpleDateFormat.format(date);
		return res;
	}

	public static String dateToStamp(String time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		try {
			// Returns epoch seconds as text. If parsing fails, the current time in seconds is
			// returned, so the result looks the same as a successful parse.
			Date date = simpleDateFormat.parse(time);
			long ts = date.getTime();
			String res = String.valueOf(ts / 1000);
			return res;
		} catch (ParseException e) {
			e.printStackTrace();
			long ts = System.currentTimeMillis();
			String res = String.valueOf(ts / 1000);
			return res;
		}
	}

	public static Date strDateToLong(String strtime, String formatStr) {
		Date dateOld;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					formatStr);
			// Returns a Date, not a long. A string that does not match formatStr gives the current
			// time.
			dateOld = simpleDateFormat.parse(strtime);
			return dateOld;
		} catch (ParseException e) {
			e.printStackTrace();
			return new Date(System.currentTimeMillis());
		}
	}

	public static String formatChatTime(long time) {

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(System.currentTimeMillis()));
		int curY = calendar.get(Calendar.YEAR);

		Calendar time1 = Calendar.getInstance();
		time1.setTime(new Date(time));

		int y = time1.get(Calendar.YEAR);
		int m = time1.get(Calendar.MONTH);
		int d = time1.get(Calendar.DATE);
		int am = time1.get(Calendar.AM_PM);// 1下午
		String str = "";
		if (curY == y) {
			// The day gap is a DAY_OF_YEAR difference within the same year: 2 or more shows month
			// and day, 1 shows yesterday, and 0 or less shows only the time. HOUR runs from 0 to
			// 11 and minutes are not zero-padded, so 14:05 prints as 2:5 with the afternoon mark.
			int daysAgo = calendar.get(Calendar.DAY_OF_YEAR)
					- time1.get(Calendar.DAY_OF_YEAR);
			if (daysAgo > 1) {
				str = (m + 1) + "月" + d + "日 "
						+ (am == 0 ? "上午" : "下午") + time1.get(Calendar.HOUR)
						+ ":" + time1.get(Calendar.MINUTE);
			} else if (daysAgo > 0) {
				str = "昨天 " + (am == 0 ? "上午" : "下午") + time1.get(Calendar.HOUR)
						+ ":" + time1.get(Calendar.MINUTE);
			} else {
				str = (am == 0 ? "上午" : "下午") + time1.get(Calendar.HOUR) + ":"
						+ time1.get(Calendar.MINUTE);
			}
		} else {
			str = y + "年" + (m + 1) + "月"
					+ d + "日 " + (am == 0 ? "上午" : "下午")
					+ time1.get(Calendar.HOUR) + ":" + time1.get(Calendar.MINUTE);
		}

		return str;

	}

	public static String formatDateLead(long StrAddTime){
		long stampNow = System.currentTimeMillis() / 1000;//当前时间
		// StrAddTime is in milliseconds and is cut to seconds before the subtraction. A future
		// time gives a negative gap, which shows as 1 minute ago.
		long chaStamp = stampNow - StrAddTime / 1000;
		try {
			if (chaStamp < 3600) {// 1小时以内，如果是1小时内就显示多少分钟前，如果小于1分钟就显示1分钟前
				long sub = chaStamp / 60;
				if(sub<=0){
					sub=1;
				}
				return sub + "分钟前";
			} else if (chaStamp < 7200) {
				return "1小时前";
			} else if (chaStamp < 10800) {
				return "2小时前";
			} else if (chaStamp < 14400) {
				return "3小时前";
			} else if (chaStamp < 18000) {
				return "4小时前";
			} else {
                // 日期
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(System.currentTimeMillis()));
                int curY = calendar.get(Calendar.YEAR);
                Calendar time1 = Calendar.getInstance();
                // Here the millisecond value is used as is, with no scaling, unlike the
                // seconds-based methods above.
                time1.setTime(new Date(StrAddTime));
                int y = time1.get(Calendar.YEAR);
                int m = time1.get(Calendar.MONTH);
                int d = time1.get(Calendar.DATE);
                String str = "";
                if (curY == y) {
                    str = time1.get(Calendar.MONTH) + 1 + "月"
                            + time1.get(Calendar.DAY_OF_MONTH) + "日";
                } else {
                    str = y + "年" + (m + 1) + "月"
                            + d + "日";
                }
				return str;
			}
		} catch (Exception e) {
			return "";
		}
	}

}
