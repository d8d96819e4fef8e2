/*
 * Tests IllegalInfoController's violation layer. The first test opens the parking layer and feeds
 * answers through IllegalInfoEventListener the way the request manager would. The helper's isOnly
 * shows that one point was drawn and that an answer after exitIllegalInfo leaves the layer
 * unchanged. The second test points navi.server at a LocalServer answering with HTML and waits for
 * the manager's error event. Both use the singleton controller, so tearDown closes the layer, and
 * the second test restores the manager's listener.
 */
package com.ellaza.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.IllegalInfoManager;
import com.ellaza.android.manager.IllegalInfoManager.IllegalOverlayConfigs.NetOverlayType;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.map.MapView;
import com.welvivik.transportation.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The violation layer: opened for a type, it draws the violation points a request returns; once
 * it is closed, a late answer draws nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class IllegalInfoControllerTest {

	/**
	 * Shared instance from the holder, so state left by one test reaches the next unless tearDown
	 * clears it.
	 */
	private final IllegalInfoController controller = IllegalInfoController.InstanceHolder.illegalInfoController;

	@Before
	public void setUp() {
		GlobalUtil.setContext(RuntimeEnvironment.getApplication());
		GlobalUtil.setHandler(new Handler(Looper.getMainLooper()));
	}

	@After
	public void tearDown() {
		controller.exitIllegalInfo();
	}

	/** What the request manager hands on when the server answered with these points. */
	private void answer(Poi... pois) {
		IllegalInfoController.IllegalInfo info = new IllegalInfoController.IllegalInfo();
		// The success event id makes the listener treat the attached points as a query result.
		info.setIllegalEventID(IllegalInfoManager.ILLEGAL_INFO_QUERY_SCUESS);
		Vector<Poi> list = new Vector<Poi>();
		for (Poi poi : pois) {
			list.add(poi);
		}
		info.setPoiList(list);
		new IllegalInfoEventListener(controller).onEvent(info);
	}

	private static Poi parking() {
		Poi poi = new Poi();
		poi.setType("ILLEGAL_PARKING");
		poi.setName("no parking");
		poi.setLat(3990000);
		poi.setLon(11639000);
		return poi;
	}

	@Test
	public void pointsOfTheOpenLayerAreDrawnAndLateOnesAfterClosingAreNot() {
		controller.illegalPageSwitch(NetOverlayType.ILLEGAL_PARKING);
		assertTrue(controller.getIsIllegalInfoShown());

		answer(parking());
		// one point drawn
		assertTrue(controller.getIllegalHelper().isOnly());

		controller.exitIllegalInfo();
		assertFalse(controller.getIsIllegalInfoShown());
		// two points would be drawn as several: the layer keeps showing what it had
		answer(parking(), parking());
		assertTrue(controller.getIllegalHelper().isOnly());
	}

	@Test
	public void garbledAnswerOfTheServerReachesTheLayerAsAnError() throws Exception {
		LocalServer server = new LocalServer();
		System.setProperty("navi.server", server.url(""));
		IllegalInfoManager manager = IllegalInfoManager.InstanceHolder.illegalInfoManager;
		try {
			// HTML where the client expects a data answer, so parsing the reply fails.
			server.answer("/superlevel/resultdata", "<html>busy</html>");
			MapManager.getInstance().setMapRenderer(
					new MapView(RuntimeEnvironment.getApplication(), null).getMapRenderer());
			// Zero means no event yet; the listener stores the event id, which the wait below
			// watches.
			final AtomicInteger event = new AtomicInteger();
			manager.setListener(new Listener.GenericListener<IllegalInfoController.IllegalInfo>() {
				@Override
				public void onEvent(IllegalInfoController.IllegalInfo info) {
					event.set(info.getIllegalEventID());
				}
			});

			manager.requestIllegalPoi(NetOverlayType.ILLEGAL_PARKING, 1, "1.0", "1");

			// Gives up after 20 s.
			AppDriver.waitFor(() -> event.get() != 0, 20000);
			assertEquals(IllegalInfoManager.ILLEGAL_INFO_QUERY_ERROR, event.get());
		} finally {
			// Hands the manager back a listener bound to the controller, replacing the test's
			// listener for later tests.
			manager.setListener(new IllegalInfoEventListener(controller));
			System.clearProperty("navi.server");
			server.stop();
		}
	}
}
