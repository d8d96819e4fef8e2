/*
 * Pins down the geometry helpers against hand-worked values. The helpers cover spherical distance
 * between scaled integer points and distance text in Chinese or English units, cut off or rounded.
 * They also cover compass direction and bearing between two points, conversion between Location
 * degrees and integer points, and the GCJ-02 shift, which applies only inside China.
 */
package com.ellaza.android.mapbarmap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GISUtilsTest {

	@Test
	public void distanceIsTheSphericalDistanceInMetres() {
		// Points are in 1/100000 degree: x longitude, y latitude.
		assertEquals(1112, GISUtils.calculateDistance(new Point(11639000, 3990000), new Point(11639000, 3991000)));
		// One degree on the equator is 100000 units and 111195 m, which matches a 6371 km sphere.
		// The first case, 1000 units, is 0.01 degree or 1111.95 m, reported as 1112, so results
		// are rounded to whole metres. At 60 degrees latitude, cos is 0.5, giving 55597.5 m, hence
		// the tolerance of 1.
		assertEquals(111195, GISUtils.calculateDistance(new Point(0, 0), new Point(100000, 0)));
		// A degree of longitude shrinks with the cosine of the latitude.
		assertEquals(55597, GISUtils.calculateDistance(new Point(0, 6000000), new Point(100000, 6000000)), 1);
		// Identical points give exactly 0.
		assertEquals(0, GISUtils.calculateDistance(new Point(11639000, 3990000), new Point(11639000, 3990000)));
	}

	@Test
	public void formatDistanceInTheUnitAsked() {
		// Below 1000 m the text stays in metres; from 1000 m it switches to kilometres with one
		// decimal. A whole number drops the decimal, e.g. 2000 gives 2公里. At 123456 m no decimal
		// is shown at all, giving 123公里.
		assertEquals("999米", GISUtils.formatDistance(999, GISUtils.DistanceUnit.CN));
		assertEquals("1.5km", GISUtils.formatDistance(1500, GISUtils.DistanceUnit.EN));
		assertEquals("2公里", GISUtils.formatDistance(2000, GISUtils.DistanceUnit.CN, false));
		assertEquals("123公里", GISUtils.formatDistance(123456, GISUtils.DistanceUnit.CN, false));
		// Cut off, or rounded when asked.
		assertEquals("1.9公里", GISUtils.formatDistance(1999, GISUtils.DistanceUnit.CN, false));
		// Rounding lifts 1999 to 2公里 and 1550 to 1.6km; with no decimal at that size, 123500
		// rounds up to 124公里.
		assertEquals("2公里", GISUtils.formatDistance(1999, GISUtils.DistanceUnit.CN, true));
		assertEquals("1.6km", GISUtils.formatDistance(1550, GISUtils.DistanceUnit.EN, true));
		assertEquals("124公里", GISUtils.formatDistance(123500, GISUtils.DistanceUnit.CN, true));
		// describeDistance rounds the distance to its step first: 1112 m to 1110 m.
		assertEquals("1.1公里", GISUtils.describeDistance(new Point(11639000, 3990000), new Point(11639000, 3991000), 10, GISUtils.DistanceUnit.CN));
	}

	@Test
	public void nineteenHundredMetresShowAsOnePointNineKilometres() {
		// 1900 m is 1.9 km, cut off or rounded; 1950 m rounds to 2 km.
		assertEquals("1.9公里", GISUtils.formatDistance(1900, GISUtils.DistanceUnit.CN));
		assertEquals("1.9公里", GISUtils.formatDistance(1900, GISUtils.DistanceUnit.CN, true));
		assertEquals("2公里", GISUtils.formatDistance(1950, GISUtils.DistanceUnit.CN, true));
	}

	@Test
	public void directionAndAngleFromTheFirstPoint() {
		Point from = new Point(11639000, 3990000);
		// Directions are named in Chinese from the first point toward the second: due north, due
		// east, and for 2000 units west with 800 units south, south-west.
		assertEquals("北", GISUtils.calculateDirection(from, new Point(11639000, 3991000)));
		assertEquals("东", GISUtils.calculateDirection(from, new Point(11640000, 3990000)));
		assertEquals("西南", GISUtils.calculateDirection(from, new Point(11638000, 3989200)));
		// Both angle helpers give the bearing in degrees clockwise from north: a point due east
		// gives 90 and a point due west gives 270.
		assertEquals(90, GISUtils.calculateAngel(from, new Point(11640000, 3990000)), 0.1);
		assertEquals(270, GISUtils.calAngle(from, new Point(11638000, 3990000)), 0.1);
	}

	@Test
	public void degreesAndPointsConvertWithRounding() {
		Location location = new Location("gps");
		location.setLongitude(116.39);
		location.setLatitude(39.9);
		Point point = new Point();
		// locationToPoint fills the Point passed in and scales degrees by 100000, rounding so that
		// 116.39 lands on 11639000; castToInt accepts the same value as a string.
		GISUtils.locationToPoint(location, point);
		assertEquals(new Point(11639000, 3990000), point);
		assertEquals(11639000, GISUtils.castToInt("116.39"));

		Location back = new Location("custom");
		GISUtils.pointToLocation(point, back);
		// pointToLocation writes into the Location passed in, and dividing back by 100000 recovers
		// the degrees to within 1e-9.
		assertEquals(116.39, back.getLongitude(), 1e-9);
		assertEquals(39.9, back.getLatitude(), 1e-9);
	}

	@Test
	public void gcj02ShiftsOnlyInsideChina() {
		Location beijing = new Location("gps");
		beijing.setLongitude(116.39);
		beijing.setLatitude(39.9);
		// The shifted position is measured with the same distance helper in whole metres, and the
		// shift inside China is expected to fall between 100 m and 1000 m.
		Location shifted = GISUtils.getLocation02(beijing);
		int shift = GISUtils.calculateDistance(new Point(GISUtils.castToInt(116.39), GISUtils.castToInt(39.9)),
				new Point(GISUtils.castToInt(shifted.getLongitude()), GISUtils.castToInt(shifted.getLatitude())));
		assertTrue("shift " + shift, shift > 100 && shift < 1000);

		Location paris = new Location("gps");
		paris.setLongitude(2.35);
		paris.setLatitude(48.85);
		Location same = GISUtils.getLocation02(paris);
		// Outside China the coordinates come back unchanged, compared with zero tolerance.
		assertEquals(2.35, same.getLongitude(), 0);
		assertEquals(48.85, same.getLatitude(), 0);
	}
}
