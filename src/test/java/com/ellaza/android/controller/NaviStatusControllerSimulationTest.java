/*
 * Plans a route between two POIs, starts a simulation at speed 10 through NaviStatusController,
 * and checks that the remaining distance falls twice in a row. It then checks that a begin event
 * and an end event arrived and that the simulation stopped. Time moves by idling Robolectric's
 * main Looper, and remainingAfter also sleeps in real time because NaviManager throttles guidance
 * data by wall-clock time. The listener only collects event types for the final checks.
 */
package com.ellaza.android.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;

import com.ellaza.android.manager.NaviEventInfo;
import com.ellaza.android.manager.NaviEventType;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.fenmerex.sdk.LibraryStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A route planned through NaviRouteManager is driven by a simulation started through
 * NaviStatusController: the remaining distance falls and the destination is reached.
 */
@RunWith(RobolectricTestRunner.class)
public class NaviStatusControllerSimulationTest {

	private static Poi poi(String name, int lon, int lat) {
		Poi poi = new Poi();
		poi.setName(name);
		poi.setPoint(new Point(lon, lat));
		return poi;
	}

	/**
	 * Advances the main Looper's clock by the given seconds and runs every task due in that span.
	 */
	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** NaviManager passes guidance data on at most every 200 ms of wall-clock time. */
	private static int remainingAfter(int seconds) throws InterruptedException {
		// 250 ms is longer than the 200 ms throttle, so the data read below can have been updated.
		Thread.sleep(250);
		idleFor(seconds);
		return NaviController.InstanceHolder.naviController.getNaviData().getDistanceToEnd();
	}

	@Test
	public void aPlannedRouteIsSimulatedToItsDestination() throws InterruptedException {
		LibraryStart.start();
		NaviRouteManager routes = NaviRouteManager.getInstance();
		routes.getRoutePoisInfo().setStartPoi(poi("start", 11639700, 3990800));
		routes.getRoutePoisInfo().setEndPoi(poi("end", 11648000, 3995000));
		routes.navigationRoute(null);
		// One second of Looper time lets the planning posted by navigationRoute finish before the
		// route length is read.
		idleFor(1);
		int length = routes.getRouteInfo().getRouteBase().getLength();

		final List<NaviEventType> events = new ArrayList<NaviEventType>();
		Listener.GenericListener<NaviEventInfo> listener = new Listener.GenericListener<NaviEventInfo>() {
			@Override
			public void onEvent(NaviEventInfo info) {
				events.add(info.getEvent());
			}
		};
		NaviManager.getInstance().addNaviListener(listener);
		NaviStatusController status = NaviStatusController.InstanceHolder.naviStatusController;
		// 600 km/h: the route of about 9 km takes under a minute.
		status.setSimulationSpeed(10f);
		status.startSimulateNavi();
		assertTrue(NaviStatus.SIMULATING.isActive());

		int first = remainingAfter(5);
		int second = remainingAfter(5);
		// Both steps must be strict drops: the remaining distance is below the route length after
		// 5 s, and lower again after 5 s more.
		assertTrue(first < length && second < first);

		idleFor(60);
		assertTrue(events.contains(NaviEventType.SIM_NAVI_BEGIN));
		assertTrue(events.contains(NaviEventType.NAVI_END));
		assertFalse(NaviManager.getInstance().isSimulating());
	}
}
