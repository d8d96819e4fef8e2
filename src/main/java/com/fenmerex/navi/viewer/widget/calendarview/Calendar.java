/*
 * Is a plain day value whose equality, ordering and hash all come from the packed number
 * year*10000 + month*100 + day.
 */
package com.fenmerex.navi.viewer.widget.calendarview;

/**
 * 日历中的一天: 年、月(1..12)、日。toString 为 yyyyMMdd, 用作标记日期的键。
 */
public class Calendar {

    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    static Calendar of(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.year = year;
        calendar.month = month;
        calendar.day = day;
        return calendar;
    }

    /** 与另一天比较: 负数为更早 */
    int compareTo(Calendar other) {
        // The packed form orders days correctly while month and day fit in two digits, e.g. month
        // 3 day 5 against month 3 day 10 of the same year gives -5.
        return (year * 10000 + month * 100 + day) - (other.year * 10000 + other.month * 100 + other.day);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal fields always give the same packed number.
        return year * 10000 + month * 100 + day;
    }

    @Override
    public String toString() {
        // Zero-pads to four, two and two digits, so month 4 and day 9 appear as 04 and 09 and keys
        // of years up to four digits share one width.
        return String.format(java.util.Locale.US, "%04d%02d%02d", year, month, day);
    }
}
