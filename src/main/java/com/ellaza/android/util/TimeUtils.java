/*
 * Turns counts of seconds into Chinese duration text, arrival clock times and day labels, and
 * formats sets of weekdays. The arrival methods add the seconds to Calendar.getInstance(), so
 * results depend on the current time and the default zone. getDayDescription is the exception,
 * since it reads the weekday in GMT+8. isNextDay and isExceedTwoDay share the same "tomorrow"
 * calendar logic, and getDayDescription combines them, checking isNextDay first. Weekday numbers
 * run 1 for Monday through 7 for Sunday, matching the weeks table.
 */
package com.ellaza.android.util;

import androidx.annotation.NonNull;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间转化的工具类
 */
public class TimeUtils {

    /**一天的秒数*/
    public final static int DAY_SECOND = 24 * 3600;
    
    /**
     * Indexed by day-1, so callers must pass values 1 (Monday) to 7 (Sunday). Any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] weeks = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * 得到指定的时间
     * 
     * @return
     */
    public static String formatTime(int time) {
        // time * 1000 is int arithmetic, so inputs above 2147483 seconds overflow. The Date is
        // formatted in GMT.
        return TimeFormatType.SIGN.getStr(time);
    }

    /**
     * 得到指定的时间
     * 
     * @return
     */
    public static String formatTime2(int time) {
        // Takes the absolute value, so a negative count formats like its positive.
        time = Math.abs(time - 0);
        StringBuffer sb = new StringBuffer();
        // 小时
        int h = time / 3600;
        if (h == 0) {
            sb.append("");
        }
        if (h > 0) {
            sb.append(h + "小时");
        }
        // 分钟
        int temp = time % 3600;
        int m = temp / 60;
        // 不足一分钟按一分钟计
        if (temp % 60 == 0 || m == 59) {
        } else {
            m = m + 1;
        }
        if (m > 0) {
            sb.append(m + "分钟");
        }
        return sb.toString();
    }

    /**
     * 转换为简体中文的XX小时XX分XX秒
     * 
     * @param time
     * @return
     */
    public static String formatTime3(int time) {
        // Parts that are zero are skipped, e.g. 3725 gives "1小时2分钟5秒", 60 gives "1分钟", and 0 gives
        // "".
        StringBuilder sb = new StringBuilder();
        int h = time / 3600;
        if (h > 0) {
            sb.append(h).append("小时");
        }
        time -= h * 3600;
        int m = time / 60;
        if (m > 0) {
            sb.append(m).append("分钟");
        }
        time -= m * 60;
        if (time > 0) {
            sb.append(time).append("秒");
        }
        return sb.toString();
    }
    
    /**
     * 得到指定的时间
     *
     * @return
     */
    public static String formatTime4(int time) {
        // Same rounding as formatTime2, but the minute suffix shortens to "分" when hours are
        // shown. For example, 3725 gives "1小时3分".
        time = Math.abs(time );
        StringBuffer sb = new StringBuffer();
        // 小时
        int h = time / 3600;
        if (h == 0) {
            sb.append("");
        }
        if (h > 0) {
            sb.append(h + "小时");
        }
        // 分钟
        int temp = time % 3600;
        int m = temp / 60;
        // 不足一分钟按一分钟计
        if (temp % 60 == 0 || m == 59) {
        } else {
            m = m + 1;
        }
        if (m > 0) {
            if(h>0){
                sb.append(m + "分");
            }else{
                sb.append(m + "分钟");
            }
        }
        return sb.toString();
    }

    /**
     * 将总的秒数转换为 XX小时XX分钟这样的格式
     * 
     * @param time
     * @return
     */
    public static String changeTime(int time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Seconds are dropped after formatting and zero fields are skipped. For example, 3725
        // becomes "01:02:05" and then "01小时02分钟", while anything under a minute returns "".
        String timeFuhao = formatter.format(time * 1000);
        // Logs only when the UI tag is loggable at level 2.
        if (Log.isLoggable(LogTag.UI, 2)) {
            Log.d(LogTag.UI, " -->> " + timeFuhao);
        }
        String[] strings = timeFuhao.split(":");
        StringBuilder text = new StringBuilder();
        if (!strings[0].equals("00")) {
            text.append(strings[0]);
            text.append("小时");
        }
        if (!strings[1].equals("00")) {
            text.append(strings[1]);
            text.append("分钟");
        }

        return text.toString();
    }

    /**
     * 判断预计到达时间是否是明天
     * 
     * @param time
     * @return
     */
    public static boolean isNextDay(int time) {
        boolean isNextDay = false;
        Calendar calendarAfterToday = Calendar.getInstance();
        // 明天
        calendarAfterToday.add(Calendar.DATE, 1);
        // Compares only day-of-month values, taken in the default zone, of now plus one day and
        // now plus time.
        int tomorrow = calendarAfterToday.get(Calendar.DATE);
        // 预计到达时间
        Calendar arriverTime = Calendar.getInstance();
        arriverTime.add(Calendar.SECOND, time);
        int arriverDay = arriverTime.get(Calendar.DATE);
        if (arriverDay == tomorrow) {
            isNextDay = true;
        }
        return isNextDay;
    }

    /**
     * @param time
     * @return 得到一两位小时或者是一两位分钟时前面都补零 如09（原9）， 09:09（原9::9）
     */
    public static String formatTime1(int time) {
        // Values below 10, including negatives, get one leading "0". Compare getFormatTimeString,
        // which pads only 0 to 9.
        String padded;
        if (time < 10) {
            padded = "0" + time;
        } else {
            padded = time + "";
        }
        return padded;
    }

    /**
     * 得到指定秒数之后的小时
     * 
     * @param time
     * @return
     */
    public static int getNewHour(int time) {
        Calendar arriverTime = Calendar.getInstance();
        arriverTime.add(Calendar.SECOND, time);
        // The hour (0 to 23) in the default zone after time seconds pass from now.
        int hour = arriverTime.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    /**
     * 返回"几点几分"类型的String
     * 
     * @param time
     * @return
     */
    public static String getNextDayNewTimeStr(int time) {
        Calendar arriverTime = Calendar.getInstance();
        int seconds = arriverTime.get(Calendar.MINUTE);
        arriverTime.add(Calendar.SECOND, time - seconds);
        SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
        return sdf.format(arriverTime.getTime());
    }

    /**
     * 判断预计到达时间是否是大于两天
     * 
     * @param time
     * @return
     */
    public static boolean isExceedTwoDay(int time) {
        boolean isgt2Day = false;
        Calendar calendarAfterToday = Calendar.getInstance();
        // 明天
        calendarAfterToday.add(Calendar.DATE, 1);
        int tomorrow = calendarAfterToday.get(Calendar.DATE);
        // 预计到达时间
        Calendar arriverTime = Calendar.getInstance();
        arriverTime.add(Calendar.SECOND, time);
        int arriverDay = arriverTime.get(Calendar.DATE);
        // The arrival is later than tomorrow and falls on a different calendar date.
        if (arriverTime.after(calendarAfterToday) && (arriverDay != tomorrow
                || arriverTime.get(Calendar.YEAR) != calendarAfterToday.get(Calendar.YEAR)
                || arriverTime.get(Calendar.MONTH) != calendarAfterToday.get(Calendar.MONTH))) {
            isgt2Day = true;
        }
        return isgt2Day;
    }

    /**
     * 预计到达时间与当前时间相差的天数
     * 
     * @param time
     * @return
     */
    public static int getDayTimeStr(int time) {
        Calendar arriverTime = Calendar.getInstance();
        int seconds = arriverTime.get(Calendar.MINUTE);
        int day = (time - seconds) / DAY_SECOND;
        if (day >= 1) {
            day = day + 1;
        } else {
            day = 0;
        }
        return day;
    }

    /**
     * 返回"几点几分"类型的String
     * 
     * @param time
     * @return
     */
    public static String getNewTimeStr(int time) {
        Calendar arriverTime = Calendar.getInstance();
        arriverTime.add(Calendar.SECOND, time);
        SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
        // "H:mm" gives an hour without padding, e.g. "9:05".
        return sdf.format(arriverTime.getTime());
    }
    /**
     * 获取格式化为两位数的分钟
     * 
     * @param minute
     * @return
     */
    public static String getFormattedMinute(int minute) {
        // Same result as getFormatTimeString for 0 to 9. For negatives it prepends "0" to the
        // minus sign.
        return minute <= 9 ? ("0" + minute) : String.valueOf(minute);
    }

    /**
     * @param time 所有的秒数
     * @return
     */
    public static String getRemainingTime(int time) {
        StringBuilder stringBuilder = new StringBuilder();
        int h = time / 3600;
        if (h > 0) {
            stringBuilder.append(h).append("小时");
        }
        int temp = time % 3600;
        int m = temp / 60;
        // 不足一分钟按一分钟计
        if (temp % 60 == 0 || m == 59) {
        } else {
            m = m + 1;
        }
        if (m > 0) {
            stringBuilder.append(m).append("分钟");
        }
        return stringBuilder.toString();
    }
    
    /**
     * @param time 所有的秒数
     * @return
     */
    public static String getRemainingTime2(int time) {
        StringBuilder stringBuilder = new StringBuilder();
        int h = time / 3600;
        if (h > 0) {
            stringBuilder.append(h).append("小时");
        }
        int temp = time % 3600;
        int m = temp / 60;
        // 不足一分钟按一分钟计
        if (temp % 60 == 0 || m == 59) {
        } else {
            m = m + 1;
        }
        if (m > 0) {
            // Differs from getRemainingTime only in using the shorter "分" suffix.
            stringBuilder.append(m).append("分");
        }
        return stringBuilder.toString();
    }
    
    /**
     * 获取格式化后的出行周期
     * @param period
     * @return 如 周一,周二,周三,周四,周五
     */
    public static String getFormattedPeriod(int[] period) {
        if (period == null || period.length == 0) {
            return "";
        } else {
            // Sorts the caller's array in place, so the caller sees the sorted order afterwards.
            // The checks below depend on this order.
            Arrays.sort(period);
            // Checked first, so seven entries always read "每天". Only the length is checked.
            if(isEveryDay(period)) {
                return "每天";
            }
            
            if(isWeekend(period)) {
                return "休息日";
            }
            
            // Only the length and first and last entries are checked, so after sorting {1,2,3,4,5}
            // qualifies.
            if(isWorkday(period)) {
                return "工作日";
            }
            
            StringBuilder builder = new StringBuilder();
            int i = 0;
            // Example: {3,1} sorts to {1,3} and gives "周一,周三".
            for(int day : period) {
                if(i++ != 0) {
                    builder.append(",");
                }
                
                builder.append(weeks[day-1]);
                
            }
            return builder.toString();
        }
    }
    
    private static boolean isWeekend(@NonNull int[] period) {
        return (period.length == 2 && period[0] == 6 && period[1] == 7);
        
    }
    
    private static boolean isWorkday(@NonNull int[] period) {
        return (period.length == 5 && period[0] == 1&& period[4] == 5);
    }
    
    private static boolean isEveryDay(@NonNull int[] period) {
        return (period.length == 7);
    }
    
    
    
    
    
    
    
    /**
     * 获取当前时间
     * 
     * @param sDateFormat  日期格式
     * @return String 日期字符串
     */
    public static String getNowTimeStr(String sDateFormat){
        String sNowTime = "";
        try
        {
            // Any exception, such as one from an invalid pattern, is swallowed and the method
            // returns "".
            SimpleDateFormat sdf = new SimpleDateFormat(sDateFormat);
            sNowTime = sdf.format(new Date(System.currentTimeMillis()));
        }
        catch(Exception e)
        {
        }
        return sNowTime;
    }
    
    /**
     * 转日期函数
     */
    public static Calendar ConverToCalendar(String sDate, String sFormat){
         
        // An invalid pattern throws here, outside the try. Only a parse failure is caught.
        SimpleDateFormat fromat = new SimpleDateFormat(sFormat);
        Date pDate = null;
        try {
            pDate = fromat.parse(sDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(pDate);
            return cal;
         }
         catch(ParseException e) {
             e.printStackTrace();
            // When parsing fails, the result is the current time rather than null.
            return Calendar.getInstance();
         }
     }
    
    /**
     * 获取当前与返回时间间隔的日期(明天、星期几)
     * @param time
     * @return 明天、星期几
     */
    public static String getDayDescription(int time){
        String result = "";

        boolean nextDay = isNextDay(time);
        boolean exceedTwoDay = isExceedTwoDay(time);

        // isNextDay wins over isExceedTwoDay. If neither holds, for example on an arrival later
        // today, the result is "".
        if (nextDay) {
            result = "明天";
        } else if (exceedTwoDay) {

            Calendar arriverTime = Calendar.getInstance();
            // The weekday is taken in GMT+8, while the two checks above use the default zone.
            arriverTime.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            
            arriverTime.add(Calendar.SECOND, time);
            // Calendar numbers Sunday as 1 through Saturday as 7, unlike the weeks table.
            int dayOfWeek = arriverTime.get(Calendar.DAY_OF_WEEK);
            if(dayOfWeek==1){
                result = "周日";
            }else if(dayOfWeek==2){
                result = "周一";
            }else if(dayOfWeek==3){
                result = "周二";
            }else if(dayOfWeek==4){
                result = "周三";
            }else if(dayOfWeek==5){
                result = "周四";
            }else if(dayOfWeek==6){
                result = "周五";
            }else if(dayOfWeek==7){
                result = "周六";
            }

        }
        return result;
    }
    public static String getFormatTimeString(int number){
        // Only 0 to 9 are padded; negatives and values of 10 or more are returned as plain digits.
        if(0<=number&&number<10){
            return "0"+number;
        }
        return number+"";
    }
    
    /**
     * 时间格式
     * 
     */
    public enum TimeFormatType {
        /**
         * 中文格式,如 01小时39分钟
         */
        CN("HH小时mm分钟"),
        /**
         * 分钟格式,如 35分钟
         */
        SHORT("mm分钟"),
        /**
         * 标准格式,如12:29:34
         */
        SIGN("HH:mm:ss");
        /**
         * A SimpleDateFormat pattern; Chinese characters in it are not pattern letters, so they
         * appear literally.
         */
        private String formatStr;

        private TimeFormatType(String formatStr) {
            this.formatStr = formatStr;
        }

        /**
         * 时间转换为时间字符串
         * 
         * @param time
         *            单位秒
         * @return
         */
        public String getStr(int time) {
            // Example: CN with 5940 s gives "01小时39分钟". The fields wrap at 24 hours for CN and
            // SIGN, and at 60 minutes for SHORT.
            SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            // time * 1000 overflows int above 2147483 seconds. Formatting uses GMT.
            return formatter.format(new Date(time * 1000));
        }
    }

}
