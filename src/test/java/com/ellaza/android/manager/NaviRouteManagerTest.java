/*
 * Runs two BaseTasks in a TaskManager chain against the NaviRouteManager singleton. The first sets
 * start and end POIs and plans a route, and it completes only when a COMPLETE route event arrives.
 * The second selects route 0. The done list records the order in which the tasks finished. The
 * test then checks that the held route is the first of the planned routes and ends at the end POI.
 */
package com.ellaza.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;

import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.task.BaseTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.navi.RoutePlan;
import com.fenmerex.sdk.LibraryStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NaviRouteManagerTest {

	/**
	 * Filled in the order the tasks complete. Expecting planned before chosen shows that the
	 * second task ran only after the first called complate.
	 */
	private final List<String> done = new ArrayList<String>();

	private static Poi poi(String name, int lon, int lat) {
		Poi poi = new Poi();
		poi.setName(name);
		poi.setPoint(new Point(lon, lat));
		return poi;
	}

	/** Plans a route to the end point and completes when the route is there. */
	private class PlanRouteTask extends BaseTask {
		private final Listener.GenericListener<NaviRouteEventInfo> listener = new Listener.GenericListener<NaviRouteEventInfo>() {
			@Override
			public void onEvent(NaviRouteEventInfo info) {
				// Other route events are ignored, so the task ends when planning has finished
				// rather than when excute returns.
				if (info.getEvent() == NaviRouteEventType.COMPLETE) {
					done.add("planned");
					complate();
				}
			}
		};

		@Override
		public void excute() {
			NaviRouteManager manager = NaviRouteManager.getInstance();
			manager.addListener(listener);
			manager.getRoutePoisInfo().setStartPoi(poi("start", 11639700, 3990800));
			manager.getRoutePoisInfo().setEndPoi(poi("end", 11648000, 3995000));
			// The result is not taken from this call; it arrives as events through the listener
			// added above.
			manager.navigationRoute(null);
		}
	}

	private class ChooseRouteTask extends BaseTask {
		@Override
		public void excute() {
			NaviRouteManager.getInstance().setCarSelectedRouteIndex(0);
			done.add("chosen");
			complate();
		}
	}

	@Test
	public void chainPlansARouteAndTheChosenOneIsHeld() throws InterruptedException {
		LibraryStart.start();

		// addTask returns the manager, so the two tasks chain in order. next starts the first
		// task. Idling the main looper runs the work the chain and the route planning posted there
		// before the asserts.
		TaskManager.getInstance().addTask(new PlanRouteTask()).addTask(new ChooseRouteTask());
		TaskManager.getInstance().next();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("planned", "chosen"), done);
		NaviRouteManager manager = NaviRouteManager.getInstance();
		RouteInfo[] routes = manager.getRouteInfos();
		assertNotNull(routes);
		// The selected route must be the very object at index 0 of the route array, not a copy.
		assertSame(routes[0], manager.getRouteInfo());
		RoutePlan plan = manager.getRouteInfo().getRouteBase().getPlan();
		// The plan's last destination, at index getDestinationNum() - 1, must be the point given
		// to the end POI in excute.
		assertEquals(new Point(11648000, 3995000), plan.getDestination(plan.getDestinationNum() - 1).pos);
	}
}
