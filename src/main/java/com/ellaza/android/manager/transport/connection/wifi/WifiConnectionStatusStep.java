/*
 * First step of the finder: without a Wi-Fi link it reports the disconnect through noWifi();
 * otherwise it advances to the worker launch step.
 */
package com.ellaza.android.manager.transport.connection.wifi;

import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.util.step.Step;

class WifiConnectionStatusStep implements Step<WifiAppFinder> {
	@Override
	public void todo(final WifiAppFinder wifiAppFinder) {
		if (!NetStatusManager.getInstance().isWifiLinked()) {
			wifiAppFinder.noWifi();
			return;
		}
		wifiAppFinder.nextStep();
	}
}
