// Stand-in for NaviCoreUtil of the maker's native navigation engine (not obtainable): geographic
// helpers computed from their arguments (points in 1/100000 degrees).
package com.ellaza.mapdal;

import android.graphics.Point;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

public class NaviCoreUtil {
	private static final double EARTH_RADIUS = 6371008.8;

	/** Great-circle distance in metres. */
	public static int distance(Point a, Point b) {
		double lat1 = Math.toRadians(a.y / 100000.0), lat2 = Math.toRadians(b.y / 100000.0);
		double dLat = lat2 - lat1, dLon = Math.toRadians((b.x - a.x) / 100000.0);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return (int) Math.round(2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
	}

	/** A car heading (clockwise from north) as a map bearing (counter-clockwise). */
	public static int car2Map(int carHeading) {
		return ((360 - carHeading) % 360 + 360) % 360;
	}

	/** Path of a file inside the engine's resource packet (the data path it was started with). */
	public static String buildPathInPacket(String name) {
		String dataPath = NativeEnv.getDataPath();
		return dataPath == null ? name : new File(dataPath, name).getPath();
	}

	/** The point as a short code: longitude and latitude in 1/100000 degrees, base 36, joined by '-'. */
	public static String point2KCode(Point p) {
		return Integer.toString(p.x, 36) + "-" + Integer.toString(p.y, 36);
	}

	public static boolean isNight(DateTime time, Point p) {
		DateTime[] sun = getSunriseSunsetTimeOfDay(time, p);
		int now = time.hours * 3600 + time.minutes * 60 + time.seconds;
		int rise = sun[0].hours * 3600 + sun[0].minutes * 60, set = sun[1].hours * 3600 + sun[1].minutes * 60;
		// In local time the day may wrap midnight (sunrise later on the clock than sunset).
		return rise < set ? now < rise || now >= set : now >= set && now < rise;
	}

	/** Sunrise and sunset (local time) of the day at the point, by the standard solar equations. */
	public static DateTime[] getSunriseSunsetTimeOfDay(DateTime day, Point p) {
		return new DateTime[] { sunTime(day, p, true), sunTime(day, p, false) };
	}

	private static DateTime sunTime(DateTime day, Point p, boolean rise) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(day.year, day.month - 1, day.day, 12, 0, 0);
		int n = c.get(Calendar.DAY_OF_YEAR);
		double lon = p.x / 100000.0, lat = Math.toRadians(p.y / 100000.0);
		double g = 2 * Math.PI / 365 * (n - 1);
		double decl = 0.006918 - 0.399912 * Math.cos(g) + 0.070257 * Math.sin(g) - 0.006758 * Math.cos(2 * g)
				+ 0.000907 * Math.sin(2 * g) - 0.002697 * Math.cos(3 * g) + 0.00148 * Math.sin(3 * g);
		double eqTime = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g)
				- 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
		double cosH = (Math.cos(Math.toRadians(90.833)) - Math.sin(lat) * Math.sin(decl))
				/ (Math.cos(lat) * Math.cos(decl));
		double ha = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH))));
		double utcMinutes = 720 - 4 * (lon + (rise ? ha : -ha)) - eqTime;
		long offsetMinutes = TimeZone.getDefault().getOffset(c.getTimeInMillis()) / 60000;
		int local = (int) Math.round(utcMinutes + offsetMinutes);
		local = ((local % 1440) + 1440) % 1440;
		DateTime t = new DateTime();
		t.year = day.year;
		t.month = day.month;
		t.day = day.day;
		t.hours = local / 60;
		t.minutes = local % 60;
		t.seconds = 0;
		return t;
	}
}
