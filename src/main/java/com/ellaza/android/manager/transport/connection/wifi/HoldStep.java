/*
 * Second step of a connection: on a pool thread it hands the found server device to the hold
 * listener through onHold().
 */
package com.ellaza.android.manager.transport.connection.wifi;

import com.ellaza.android.mapbarmap.util.GlobalThreadManager;
import com.ellaza.android.mapbarmap.util.step.Step;

class HoldStep implements Step<WifiAppConnection> {
	@Override
	public void todo(final WifiAppConnection wifiAppConnection) {
		GlobalThreadManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				wifiAppConnection.onHold();
			}
		});
	}
}
