/*
 * Checks GlobalUtil's foreground tracking. setIsBackGround takes a stop flag and a screen id, and
 * only the stop of the screen started last marks the app as in the background and fires the
 * registered listener once.
 */
package com.ellaza.android.mapbarmap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellaza.android.mapbarmap.util.listener.Listener;

import org.junit.Test;

public class GlobalUtilTest {

	private int backgroundEvents;

	@Test
	public void onlyTheActivityLastStartedSendsTheAppToTheBackground() {
		Listener.SuccinctListener listener = new Listener.SuccinctListener() {
			@Override
			public void onEvent() {
				backgroundEvents++;
			}
		};
		GlobalUtil.addBackGroundListener(listener);

		// A new screen starts before the old one stops.
		GlobalUtil.setIsBackGround(false, 1);
		GlobalUtil.setIsBackGround(false, 2);
		// Screen 1 stops after screen 2 has started, so the app stays in the foreground and no
		// event fires.
		GlobalUtil.setIsBackGround(true, 1);
		assertFalse(GlobalUtil.isBackGround());
		assertEquals(0, backgroundEvents);

		GlobalUtil.setIsBackGround(true, 2);
		assertTrue(GlobalUtil.isBackGround());
		assertEquals(1, backgroundEvents);

		// Restarting screen 2 brings the app back to the foreground.
		GlobalUtil.setIsBackGround(false, 2);
		assertFalse(GlobalUtil.isBackGround());
	}
}
