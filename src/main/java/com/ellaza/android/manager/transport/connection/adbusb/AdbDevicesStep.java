/*
 * Runs "adb devices", parses its output and registers each device whose state is "device" with the
 * finder. It then either advances the finder or reports why it cannot go on. Only the EXIT event
 * is acted on.
 */
package com.ellaza.android.manager.transport.connection.adbusb;

import android.text.TextUtils;

import com.ellaza.android.manager.transport.ServerDevice;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.SystemCommandUtil;
import com.ellaza.android.mapbarmap.util.step.Step;

import java.util.Arrays;

class AdbDevicesStep implements Step<AdbUsbAppFinder> {

	@Override
	public void todo(final AdbUsbAppFinder adbUsbAppFinder) {
		SystemCommandUtil.getInstance().execute(
				"adb devices",
				new SystemCommandUtil.SimpleListener() {
					@Override
					public void onEvent(
							SystemCommandUtil.SystemCommandEventInfo systemCommandEventInfo) {
						super.onEvent(systemCommandEventInfo);
						switch (systemCommandEventInfo.getEvent()) {
							case EXIT:
								// A run that did not complete, or that wrote anything to stderr,
								// counts as an adb error, not as "no devices".
								if (systemCommandEventInfo.isComplete()
										&& TextUtils.isEmpty(getErr())) {
									String in = getIn();
									if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_ADB, 2)) {
										String msg = " -->> in = " + in;
										Log.d(LogTag.TRANSPORT_CLIENT_ADB, msg);
										LogUtil.printConsole(msg);
									}
									// Output without the header line is also treated as an adb
									// error.
									if (in != null
											&& in.contains("List of devices attached")) {
										// Each row after the header has the form serial, tab,
										// state, for example "emulator-5554\tdevice". The header
										// has no tab, so the contains check skips it.
										String[] strs = in.split("\n");
										boolean isAvailable = false;
										for (String str : strs) {
											boolean contains = str
													.contains("\t");
											if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_ADB,
													2)) {
												String msg = " -->> contains = "
														+ contains + ","
														+ "line = " + str;
												Log.d(LogTag.TRANSPORT_CLIENT_ADB, msg);
												LogUtil.printConsole(msg);
											}
											if (contains) {
												String[] deviceStr = str
														.trim().split("\t");
												if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_ADB,
														2)) {
													String msg = " -->> deviceStr = "
															+ Arrays.toString(deviceStr);
													Log.d(LogTag.TRANSPORT_CLIENT_ADB, msg);
													LogUtil.printConsole(msg);
												}
												// Only the state "device" is accepted, so rows such
												// as "offline" or "unauthorized" are ignored.
												// "emulator-5554\tdevice" splits into
												// ["emulator-5554", "device"], and index 0 becomes
												// the device id.
												if ("device"
														.equals(deviceStr[1])) {
													adbUsbAppFinder
															.addServerDevice(ServerDevice
																	.createAdbUsbServerDevice(deviceStr[0]));
													isAvailable = true;
												}
											}
										}
										// One accepted row is enough to move on. A header with no
										// accepted rows reports adbDevicesNo instead.
										if (isAvailable) {
											adbUsbAppFinder
													.nextStep();
										} else {
											adbUsbAppFinder
													.adbDevicesNo();
										}
									} else {
										adbUsbAppFinder
												.adbDevicesError();
									}
								} else {
									adbUsbAppFinder.adbDevicesError();
								}
								break;
						}
					}
				});
	}
}
