/*
 * Describes one disaster warning and decides whether it should be dropped before it is shown. The
 * filter drops a warning when it has no content, when the content contains 解除, or when the month
 * and day written in the text differ from today's date.
 */
package com.fenmerex.navi.util.weather;

import android.text.TextUtils;

import java.util.Calendar;

public class WeatherWarnningInfo implements Cloneable{
    /**
     * 发布时间
     */
    public String publishTime;
    /**
     * 城市邮编
     */
    public int adminCode;

    public String adminName;

    public String cityName;

    /**
     * 灾害预警级别
     */
    public int alarmLevel;
    /**
     * 灾害预警类型
     */
    public int alarmType;
    /**
     * 灾害预警内容
     */
    public String alarmContent;

    /**
     * All fields are primitives or Strings, so super.clone already gives an independent copy. The
     * class implements Cloneable, so the catch cannot run.
     */
    @Override
	protected WeatherWarnningInfo clone() {
        WeatherWarnningInfo info = null;
        try {
            info = (WeatherWarnningInfo)super.clone();
            info.publishTime = this.publishTime;
            info.adminCode = this.adminCode;
            info.adminName = this.adminName;
            info.cityName = this.cityName;
            info.alarmType = this.alarmType;
            info.alarmLevel = this.alarmLevel;
            info.alarmContent = this.alarmContent;
        } catch (CloneNotSupportedException e) {
        }
        return info;
    }
    
    /**
     * 滤除预警信息
     */
	public static boolean fliterWarning(WeatherWarnningInfo dbObject) {
		// Returning true means the warning is dropped.
		if (dbObject == null || TextUtils.isEmpty(dbObject.alarmContent)) {
			return true;
		}
		String content = dbObject.alarmContent;
		if (content.contains("解除")) {
			return true;
		}
		// 条件一 截取预警数据中关于日期的数据如：20日发布 判断是否是当前日期的预警
		int yueIndex = content.indexOf("月");
		int riIndex = content.indexOf("日");
		if (yueIndex>=0&&riIndex>=0) {
			Calendar calendar = Calendar.getInstance();
			// Calendar.MONTH counts from zero, hence the +1 before comparing.
			int yue = calendar.get(Calendar.MONTH)+1;
			int ri = calendar.get(Calendar.DAY_OF_MONTH);
			int curr= 0;
			try {
				curr = digitsBefore(content, yueIndex);
				int ri1 = digitsBefore(content, riIndex);
				if (ri!=ri1||yue!=curr) {
					return true;
				}
			} catch (Exception e) {
				System.out.println("fliterWarning "+e.toString());
				return false;
			}
		}
		return false;
	}

	/**
	 * Walks back from end over at most two digits; for "ab123日" with end at 日 it stops at "23" and
	 * returns 23.
	 */
	private static int digitsBefore(String content, int end) {
		int start = end;
		while (start > 0 && end - start < 2 && Character.isDigit(content.charAt(start - 1))) {
			start--;
		}
		return Integer.valueOf(content.substring(start, end));
	}
    
    
}
