// Stand-in for DateTime of the maker's native map data engine (not obtainable): a calendar date and
// time, created at the current local time; months are 1-based.
package com.ellaza.mapdal;

import java.util.Calendar;

public class DateTime {
	public int year;
	public int month;
	public int day;
	public int hours;
	public int minutes;
	public int seconds;

	public DateTime() {
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
		hours = c.get(Calendar.HOUR_OF_DAY);
		minutes = c.get(Calendar.MINUTE);
		seconds = c.get(Calendar.SECOND);
	}
}
