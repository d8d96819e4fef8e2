/*
 * Final finder step. It starts one AdbUsbAppConnection per collected device, handing each start to
 * GlobalThreadManager instead of running it on the calling thread.
 */
package com.ellaza.android.manager.transport.connection.adbusb;

import com.ellaza.android.manager.transport.ServerDevice;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.GlobalThreadManager;
import com.ellaza.android.mapbarmap.util.step.Step;

import java.util.ArrayList;

class ConcurrentStep implements Step<AdbUsbAppFinder> {

	@Override
	public void todo(final AdbUsbAppFinder adbUsbAppFinder) {
		if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_ADB, 2)) {
			ArrayList<ServerDevice> serverDevices = adbUsbAppFinder
					.getServerDevices();
			String msg = " -->> adbUsbAppFinder.size = "
					+ (serverDevices == null ? 0 : serverDevices.size());
			Log.d(LogTag.TRANSPORT_CLIENT_ADB, msg);
			LogUtil.printConsole(msg);
		}
		// AdbDevicesStep only advances after adding a device, so the list is not null here.
		// serverDevice is final, so each Runnable captures its own device.
		for (final ServerDevice serverDevice : adbUsbAppFinder
				.getServerDevices()) {
			GlobalThreadManager.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					AdbUsbAppConnection.start(adbUsbAppFinder, serverDevice);
				}
			});
		}
	}
}
