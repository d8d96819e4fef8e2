/*
 * Registers a refresh listener that copies NAVI_WALK's change and active flags at the moment it is
 * called. It then switches walk mode on and checks that both flags were set during the call and
 * that the change flag is cleared afterwards. After the listener is removed, walk mode is switched
 * off again.
 */
package com.ellaza.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A status change made through NaviStatusController is committed and reported to its listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class NaviStatusControllerTest {

	@Test
	public void walkModeChangeIsReportedToListener() {
		GlobalUtil.setContext(RuntimeEnvironment.getApplication());
		NaviStatusController controller = NaviStatusController.InstanceHolder.naviStatusController;
		// An array, because the anonymous listener can only capture effectively final locals.
		final boolean[] seen = new boolean[2];
		NaviStatusController.OnRefresh listener = new NaviStatusController.OnRefresh() {
			@Override
			public void onNaviStatusRefresh() {
				seen[0] = NaviStatus.NAVI_WALK.isChange();
				seen[1] = NaviStatus.NAVI_WALK.isActive();
			}
		};
		controller.addRefreshListener(listener);

		controller.setWalkMode(true);

		assertTrue(seen[0]);
		assertTrue(seen[1]);
		// The change flag is reset once the events are sent.
		assertFalse(NaviStatus.NAVI_WALK.isChange());

		controller.removeRefreshListener(listener);
		controller.setWalkMode(false);
		assertEquals(false, NaviStatus.NAVI_WALK.isActive());
		// seen[1] is still true, which shows the removed listener was not called for the switch
		// off.
		assertTrue(seen[1]);
	}
}
