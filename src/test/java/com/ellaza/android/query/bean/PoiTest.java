/*
 * Checks conversions of Poi to and from the engine's PoiItem and PoiFavorite. The display point
 * and the navigation entry point must survive each round trip. A POI without an entry point is
 * routed to its display point, and the source coordinate strings read back to the same points.
 */
package com.ellaza.android.query.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.ellaza.mapdal.PoiFavorite;
import com.ellaza.mapdal.PoiItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoiTest {

	@Test
	public void engineItemsConvertBothWaysKeepingDisplayAndEntryPoints() {
		// The third argument is the entry point, 10 units east and 10 units south of the display
		// point.
		PoiItem item = new PoiItem("河源加油站", new Point(11632000, 3987000), new Point(11632010, 3986990));
		item.address = "河源区柳溪路8号";

		Poi poi = Poi.poiItem2Poi(item);
		assertEquals(new Point(11632000, 3987000), poi.getPoint());
		assertEquals(new Point(11632010, 3986990), poi.getNaviPoint());

		PoiItem back = Poi.change2PoiItem(poi);
		assertEquals("河源加油站", back.name);
		assertEquals("河源区柳溪路8号", back.address);
		assertEquals(item.position, back.position);
		assertEquals(item.entryPoint, back.entryPoint);

		PoiFavorite favorite = poi.toPoiFavorite();
		Poi fromRoute = Poi.valueOf(favorite);
		assertEquals(poi.getPoint(), fromRoute.getPoint());
		assertEquals(poi.getNaviPoint(), fromRoute.getNaviPoint());
	}

	@Test
	public void withoutEntryPointTheDisplayPointIsRoutedTo() {
		Poi poi = new Poi();
		poi.setName("地图选点");
		poi.setPoint(new Point(11636000, 3994000));
		// With only a display point set, the POI is not yet navigable.
		assertFalse(poi.isNaviAvailable());

		// Both conversions use the display point where the entry point is missing.
		assertEquals(new Point(11636000, 3994000), Poi.change2PoiItem(poi).entryPoint);
		assertEquals(new Point(11636000, 3994000), poi.toPoiFavorite().pos);

		// checkAndSupplement copies the display point into the navi point, which makes
		// isNaviAvailable true.
		poi.checkAndSupplement();
		assertTrue(poi.isNaviAvailable());
		assertEquals(poi.getPoint(), poi.getNaviPoint());
	}

	@Test
	public void serverCoordinateStringsReadBackToTheSameCoordinates() {
		Poi poi = new Poi();
		poi.setPoint(new Point(11632000, 3987000));
		poi.setNaviPoint(new Point(11632010, 3986990));

		Poi fromServer = new Poi();
		// Copying the four source strings is enough to rebuild both points on another Poi.
		fromServer.setLonSource(poi.getLonSource());
		fromServer.setLatSource(poi.getLatSource());
		fromServer.setNaviLonSource(poi.getNaviLonSource());
		fromServer.setNaviLatSource(poi.getNaviLatSource());
		assertTrue(fromServer.isLatLonEquals(poi));
		assertEquals(poi.getNaviPoint(), fromServer.getNaviPoint());

		// A null latitude string reads back as 0 and makes the POI unavailable.
		fromServer.setLatSource(null);
		assertEquals(0, fromServer.getLat());
		assertFalse(fromServer.isAvailable());
	}
}
