/*
 * Takes every port from FROM_LOCAL_PORT up to, but not including, MAX_PORT. It then checks that a
 * thread blocked in takeOrWait receives the port that another thread reverts.
 */
package com.ellaza.android.manager.transport.connection.adbusb;

import static org.junit.Assert.assertEquals;

import com.ellaza.android.manager.transport.TransportConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The local ports the adb connections forward from: a connection that finds none free waits for
 * one, and a port another connection gives back reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalForwardPortManagerTest {

	@Test
	public void aPortGivenBackReachesTheConnectionWaitingForOne() throws Exception {
		final LocalForwardPortManager ports = LocalForwardPortManager.getInstance();
		// Empties the pool from this thread, so the next takeOrWait has to block.
		for (int p = TransportConstants.FROM_LOCAL_PORT; p < TransportConstants.MAX_PORT; p++) {
			ports.takeOrWait();
		}
		// A one-element array lets the lambda hand its result back to the test thread.
		final int[] got = new int[1];
		Thread waiting = new Thread(() -> {
			try {
				got[0] = ports.takeOrWait();
			} catch (InterruptedException e) {
			}
		});
		waiting.setDaemon(true);
		waiting.start();
		long end = System.currentTimeMillis() + 5000;
		// Waits up to 5 s for the thread to block, so the revert below reaches a waiter rather
		// than a free pool.
		while (waiting.getState() != Thread.State.WAITING && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		Thread giving = new Thread(() -> ports.revert(TransportConstants.FROM_LOCAL_PORT));
		giving.setDaemon(true);
		giving.start();
		waiting.join(5000);
		assertEquals(TransportConstants.FROM_LOCAL_PORT, got[0]);
		// Gives every port back, because the manager is a single shared instance that other tests
		// also use.
		for (int p = TransportConstants.FROM_LOCAL_PORT; p < TransportConstants.MAX_PORT; p++) {
			ports.revert(p);
		}
	}
}
