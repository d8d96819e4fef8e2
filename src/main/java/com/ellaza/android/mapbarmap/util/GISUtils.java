/*
 * Geographic helpers on points stored as integer 1/100000 degrees. They cover great-circle
 * distance and bearing, eight-way direction, distance text, conversions between degrees, Location
 * and points, and two shifts into GCJ-02 coordinates. Distance and bearing treat the earth as a
 * sphere of EARTH_RADIUS, while getLocation02 works on an ellipsoid. The distance text helpers
 * build on the inherited formatDistance(int, DistanceUnit).
 */
package com.ellaza.android.mapbarmap.util;

import android.graphics.Point;
import android.location.Location;

import com.ellaza.android.util.FormatUtil;
import com.ellaza.mapdal.NdsPoint;

import java.math.BigDecimal;

/**
 * <b>描述:</b>地理计算工具。<br>
 * 点（android.graphics.Point）的 x 为经度、y 为纬度，单位 1/100000 度；距离单位为米。<br>
 * 距离单位 {@link DistanceUnit} 与 formatDistance(int, DistanceUnit) 来自 {@link FormatUtil}。
 */
public class GISUtils extends FormatUtil {

	/** 地球平均半径（米） */
	private static final double EARTH_RADIUS = 6371000.0;

	/** 八个方位，从北开始顺时针 */
	private static final String[] DIRECTIONS = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };

	/**
	 * 两点间的球面距离，四舍五入到米。
	 */
	public static int calculateDistance(Point from, Point to) {
		// Haversine formula, where h is the squared half-chord. For example, two points on one
		// meridian 0.1 degree apart give 11119 m.
		double lat1 = Math.toRadians(from.y / 100000.0);
		double lat2 = Math.toRadians(to.y / 100000.0);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((to.x - from.x) / 100000.0);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		// min(1, ...) keeps asin inside its domain when rounding pushes the root just above 1,
		// which would otherwise give NaN.
		return (int) Math.round(2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
	}

	/**
	 * 从 from 看 to 的方位角（度），正北为 0，顺时针，范围 [0, 360)。
	 */
	public static double calculateAngel(Point from, Point to) {
		double lat1 = Math.toRadians(from.y / 100000.0);
		double lat2 = Math.toRadians(to.y / 100000.0);
		double dLon = Math.toRadians((to.x - from.x) / 100000.0);
		// Initial great-circle bearing. atan2 gives -180 to 180 degrees and negatives are shifted
		// up by 360, so due west (-90) becomes 270; identical points give 0.
		double y = Math.sin(dLon) * Math.cos(lat2);
		double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
		double angle = Math.toDegrees(Math.atan2(y, x));
		return angle < 0 ? angle + 360 : angle;
	}

	/**
	 * 同 {@link #calculateAngel(Point, Point)}。
	 */
	public static float calAngle(Point from, Point to) {
		return (float) calculateAngel(from, to);
	}

	/**
	 * 从 from 看 to 的方位，八方位之一，如 "东北"。
	 */
	public static String calculateDirection(Point from, Point to) {
		// Each 45-degree sector is centred on a direction. For example, 100 gives 2.2, which
		// rounds to 2 (east), while 350 rounds to 8, which % 8 folds back to 0 (north).
		int sector = (int) Math.round(calculateAngel(from, to) / 45) % 8;
		return DIRECTIONS[sector];
	}

	/**
	 * 格式化距离。
	 *
	 * @param distance 距离（米）
	 * @param unit 单位
	 * @param round 为 true 时四舍五入（1950 米为 "2公里"）；为 false 时同
	 *            formatDistance(int, DistanceUnit)，舍去（1999 米为 "1.9公里"）
	 */
	public static String formatDistance(double distance, DistanceUnit unit, boolean round) {
		if (!round) {
			return formatDistance((int) distance, unit);
		}
		// Meters are rounded first, so 999.6 becomes 1000 and takes the kilometre branch.
		long val = Math.round(distance);
		if (val < 1000) {
			return val + unit.mUnit;
		}
		if (val >= 100000) {
			// From 100 km upward, output is in whole kilometres; for example, 123456 m gives 123.
			return Math.round(val / 1000.0) + unit.kmUnit;
		}
		// valueOf(val, 3) is val/1000 with three decimals, rounded half-up to one decimal; for
		// example, 1250 gives 1.3 and 1950 gives 2.0.
		BigDecimal km = BigDecimal.valueOf(val, 3).setScale(1, BigDecimal.ROUND_HALF_UP);
		// stripTrailingZeros can switch to exponent form, for example 20.0 becomes 2E+1 for 19960
		// m. toPlainString prints that as 20.
		return km.stripTrailingZeros().toPlainString() + unit.kmUnit;
	}

	/**
	 * 两点间的距离，按 step 米取整后格式化。
	 *
	 * @param step 取整的步长（米），0 表示不取整；如 step 为 10 时 123 米为 "120米"
	 */
	public static String describeDistance(Point from, Point to, int step, DistanceUnit unit) {
		int distance = calculateDistance(from, to);
		if (step > 0) {
			// The division is in float and rounded half-up. With step 10, 125 m gives 12.5, then
			// 13, then 130; a step of 0 or less leaves the distance as it is.
			distance = Math.round((float) distance / step) * step;
		}
		return formatDistance(distance, unit);
	}

	/**
	 * 度转为 1/100000 度，四舍五入。
	 */
	public static int castToInt(double degree) {
		return (int) Math.round(degree * 100000);
	}

	/**
	 * 度（十进制数字的字符串）转为 1/100000 度。
	 */
	public static int castToInt(String degree) {
		// Surrounding whitespace is trimmed; non-numeric text throws NumberFormatException.
		return castToInt(Double.parseDouble(degree.trim()));
	}

	public static void locationToPoint(Location location, Point point) {
		locationToPoint(location.getLongitude(), location.getLatitude(), point);
	}

	public static void locationToPoint(Location location, NdsPoint point) {
		// Goes through a Point so the rounding matches the Point overload.
		Point p = new Point();
		locationToPoint(location, p);
		point.set(new NdsPoint(p));
	}

	/**
	 * @param lon 经度（度）
	 * @param lat 纬度（度）
	 */
	public static void locationToPoint(double lon, double lat, Point point) {
		point.set(castToInt(lon), castToInt(lat));
	}

	public static void pointToLocation(Point point, Location location) {
		// Only longitude and latitude are written; other Location fields keep their values.
		location.setLongitude(point.x / 100000.0);
		location.setLatitude(point.y / 100000.0);
	}

	/**
	 * BD-09（百度）坐标转为 GCJ-02 坐标。
	 *
	 * @param bdLon 经度（度）
	 * @param bdLat 纬度（度）
	 * @return GCJ-02 的点
	 */
	public static Point bd09togcj02(double bdLon, double bdLat) {
		double xPi = Math.PI * 3000.0 / 180.0;
		double x = bdLon - 0.0065;
		double y = bdLat - 0.006;
		// Works in polar form around the shifted origin: small corrections are subtracted from
		// radius and angle, then the result is turned back into degrees and 1/100000 units.
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
		return new Point(castToInt(z * Math.cos(theta)), castToInt(z * Math.sin(theta)));
	}

	/**
	 * WGS-84 的定位转为 GCJ-02 坐标的新定位；中国境外不变。
	 */
	public static Location getLocation02(Location location) {
		// The copy constructor keeps time and the other fields, and the caller's Location is left
		// unchanged.
		Location result = new Location(location);
		double lon = location.getLongitude();
		double lat = location.getLatitude();
		// This is a rectangular bounding box, not a border test; points outside it return the
		// unshifted copy.
		if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
			return result;
		}
		// Krasovsky 1940 椭球
		double a = 6378245.0;
		double ee = 0.00669342162296594323;
		double dLat = transformLat(lon - 105.0, lat - 35.0);
		double dLon = transformLon(lon - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * Math.PI;
		double magic = Math.sin(radLat);
		// magic is 1 - e² sin²(lat). The meridian radius a(1-e²)/magic^1.5 and the prime-vertical
		// radius a/sqrt(magic) cos(lat), each times pi/180, turn the offsets into degrees.
		magic = 1 - ee * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
		dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
		result.setLatitude(lat + dLat);
		result.setLongitude(lon + dLon);
		return result;
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return ret;
	}
}
