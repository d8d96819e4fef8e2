/*
 * Two tests give a renderer from a freshly built MapView to both the camera manager and the map
 * manager singletons, then drive the shared MapController and read the outcome back from that
 * renderer. The first checks that a centre and a zoom level pass through unchanged; the second
 * checks that setting the camera manager's maximum zoom brings down a renderer set one level above
 * it.
 */
package com.ellaza.android.controller;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * MapController moves and zooms the map through the camera manager onto the renderer.
 */
@RunWith(RobolectricTestRunner.class)
public class MapControllerTest {

	@Test
	public void centreAndZoomReachTheRenderer() {
		MapRenderer renderer = new MapView(RuntimeEnvironment.getApplication(), null).getMapRenderer();
		MapCameraManager.getInstance().setMapRenderer(renderer);
		MapManager.getInstance().setMapRenderer(renderer);
		// InstanceHolder holds one controller, so both tests drive the same object; only the
		// renderer is new in each test.
		MapController mapController = MapController.InstanceHolder.mapController;

		mapController.setMapCenter(new Point(11639000, 3990800));
		mapController.setMapZoomLevel(15f);

		assertEquals(new Point(11639000, 3990800), renderer.getWorldCenter());
		assertEquals(15f, renderer.getZoomLevel(), 0f);
		assertEquals(new Point(11639000, 3990800), mapController.getMapCenter());
	}

	@Test
	public void zoomToTheTopLevelBringsBackAMapZoomedBeyondIt() {
		MapRenderer renderer = new MapView(RuntimeEnvironment.getApplication(), null).getMapRenderer();
		MapCameraManager.getInstance().setMapRenderer(renderer);
		MapManager.getInstance().setMapRenderer(renderer);
		MapController mapController = MapController.InstanceHolder.mapController;
		float top = MapCameraManager.getInstance().getMaxZoomLevel();
		// With a maximum of m the renderer starts at m + 1, and the zero delta below asks for
		// exactly m.
		renderer.setZoomLevel(top + 1);

		mapController.setMapZoomLevel(top);

		assertEquals(top, renderer.getZoomLevel(), 0f);
	}
}
