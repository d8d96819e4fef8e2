/*
 * Starts one core connection that follows multicast or default addresses, then
 * MAX_CONCURRENT_NUMBER (4) more connections that scan the subnet.
 */
package com.ellaza.android.manager.transport.connection.wifi;

import com.ellaza.android.mapbarmap.util.step.Step;

class ConcurrentStep implements Step<WifiAppFinder> {

	public static final int MAX_CONCURRENT_NUMBER = 4;

	@Override
	public void todo(final WifiAppFinder appFinder) {
		WifiAppConnection.start(appFinder, true);
		for (int i = 0; i < MAX_CONCURRENT_NUMBER; i++) {
			WifiAppConnection.start(appFinder, false);
		}
	}

}
