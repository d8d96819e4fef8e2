/*
 * Checks NaviPreferences and PreferencesConfig against the SharedPreferences file they write to.
 * The test reads and writes the raw keys of that file to confirm where values land and to plant an
 * old start time. setUp gives GlobalUtil the application context before the file is opened.
 */
package com.ellaza.android.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The last navigation (for continuing it after a restart) is kept in the user preferences file.
 */
@RunWith(RobolectricTestRunner.class)
public class NaviPreferencesTest {

	/**
	 * Opened with the same name the helpers write to, as the raw reads below confirm.
	 */
	private SharedPreferences file;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		GlobalUtil.setContext(context);
		file = context.getSharedPreferences("userSharedPreferences", Context.MODE_PRIVATE);
	}

	@Test
	public void lastNaviIsStoredInTheUserFileAndClearedBackToDefaults() {
		// Before anything is stored, the getters fall back to empty text, 0 and false, and
		// isNaviOver reports false.
		assertEquals("", NaviPreferences.getLastNaviRoadName());
		assertEquals(0, NaviPreferences.getLastNaviRouteIndex());
		assertFalse(NaviPreferences.getLastNaviWalkMode());
		assertFalse(NaviPreferences.isNaviOver());

		NaviPreferences.setLastNaviRoadName("京港澳高速");
		NaviPreferences.setLastNaviRouteIndex(2);
		NaviPreferences.setLastNaviWalkMode(true);

		assertEquals("京港澳高速", file.getString("last_navi_road_name", null));
		assertEquals(2, file.getInt("last_navi_route_index", -1));
		assertTrue(file.getBoolean("last_navi_walk_mode", false));
		assertEquals(2, NaviPreferences.getLastNaviRouteIndex());
		// Once a last navigation is stored, isNaviOver turns true.
		assertTrue(NaviPreferences.isNaviOver());

		NaviPreferences.clearNaviInfo();

		// clearNaviInfo removes the keys instead of writing defaults, and the getters return to
		// their fallbacks.
		assertFalse(file.contains("last_navi_road_name"));
		assertFalse(file.contains("last_navi_route_index"));
		assertEquals("", NaviPreferences.getLastNaviRoadName());
		assertEquals(0, NaviPreferences.getLastNaviRouteIndex());
		assertFalse(NaviPreferences.getLastNaviWalkMode());
	}

	@Test
	public void timeOutCountsFromTheStoredStartTime() {
		NaviPreferences.updateNaviTime();
		assertFalse(NaviPreferences.isTimeOut(60000));

		// Moving the stored start time back two minutes makes a one-minute limit expire, while a
		// limit of 0 still reports false.
		file.edit().putLong("last_navi_start_time", System.currentTimeMillis() - 120000).commit();
		assertTrue(NaviPreferences.isTimeOut(60000));
		assertFalse(NaviPreferences.isTimeOut(0));
	}

	@Test
	public void theElectronicEyeLockModeIsKeptApartFromTheNavigationOne() {
		// Setting both lock modes in turn and reading each back shows they are stored separately.
		PreferencesConfig.setNaviLockMapMode(LockMapMode.LOCK);
		PreferencesConfig.setEDogLockMapMode(LockMapMode.HEAD_UP_2D);

		assertEquals(LockMapMode.HEAD_UP_2D, PreferencesConfig.getEDogLockMapMode());
		assertEquals(LockMapMode.LOCK, PreferencesConfig.getNaviLockMapMode());
	}
}
