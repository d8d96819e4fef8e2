/*
 * First finder step. On API level HONEYCOMB_MR1 and above, it asks UsbManager for attached USB
 * devices and calls wiringNo when there are none. Otherwise it calls nextStep, including on older
 * levels, where the check is skipped.
 */
package com.ellaza.android.manager.transport.connection.adbusb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.step.Step;

import java.util.HashMap;

class WiringCheckStep implements Step<AdbUsbAppFinder> {

	@Override
	public void todo(AdbUsbAppFinder adbUsbAppFinder) {
		int sdkInt = Build.VERSION.SDK_INT;
		if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_ADB, 2)) {
			String msg = " -->> sdkInt = " + sdkInt;
			Log.d(LogTag.TRANSPORT_CLIENT_ADB, msg);
			LogUtil.printConsole(msg);
		}
		// UsbManager exists only from API level 12, so older levels skip the USB check instead of
		// calling it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			UsbManager usbManager = (UsbManager) GlobalUtil.getContext()
					.getSystemService(Context.USB_SERVICE);
			HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
			if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_ADB, 2)) {
				String msg = " -->> deviceList = " + deviceList + "size = "
						+ (deviceList == null ? 0 : deviceList.size());
				Log.d(LogTag.TRANSPORT_CLIENT_ADB, msg);
				LogUtil.printConsole(msg);
			}
			// A null map and an empty map are treated alike. The return keeps nextStep from
			// running after wiringNo.
			if (deviceList == null || deviceList.size() == 0) {
				adbUsbAppFinder.wiringNo();
				return;
			}
		}
		adbUsbAppFinder.nextStep();
	}
}
