/*
 * Singleton that finds apps over adb USB in three steps: check that a USB device is attached, list
 * adb devices, then start one connection per device. The steps call back into it. wiringNo,
 * adbDevicesError and adbDevicesNo each send a listener event of type WIRING, ADB or DEBUG and
 * then call again. addServerDevice collects the devices that ConcurrentStep later reads, and reset
 * clears them.
 */
package com.ellaza.android.manager.transport.connection.adbusb;

import com.ellaza.android.manager.transport.ServerDevice;
import com.ellaza.android.manager.transport.connection.AppFinder;
import com.ellaza.android.manager.transport.connection.AppFinderEventInfo;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;

import java.util.ArrayList;

public class AdbUsbAppFinder extends AppFinder<AdbUsbAppFinder, AdbUsbAppFinderEventType> {

	/**
	 * Null until the first addServerDevice. reset empties the list but keeps the object.
	 */
	private ArrayList<ServerDevice> serverDevices;

	public static AdbUsbAppFinder getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * The instance is built once, when getInstance first loads this holder class.
	 */
	private static final class InstanceHolder {
		private static final AdbUsbAppFinder INSTANCE = new AdbUsbAppFinder();
	}

	private AdbUsbAppFinder() {
		addStep(new WiringCheckStep());
		addStep(new AdbDevicesStep());
		addStep(new ConcurrentStep());
	}

	void wiringNo() {
		if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_ADB, 2)) {
			String msg = " -->> wiringNo";
			Log.ds(LogTag.TRANSPORT_CLIENT_ADB, msg);
			LogUtil.printConsole(msg);
		}
		// If no listener is set, the event is skipped, but again is still called.
		if (listener != null) {
			listener.onEvent(new AppFinderEventInfo<AdbUsbAppFinderEventType>(
					AdbUsbAppFinderEventType.WIRING));
		}
		again();
	}

	void adbDevicesError() {
		if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_ADB, 2)) {
			String msg = " -->> adbDevicesError";
			Log.ds(LogTag.TRANSPORT_CLIENT_ADB, msg);
			LogUtil.printConsole(msg);
		}
		if (listener != null) {
			listener.onEvent(new AppFinderEventInfo<AdbUsbAppFinderEventType>(
					AdbUsbAppFinderEventType.ADB));
		}
		again();
	}

	void adbDevicesNo() {
		if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_ADB, 2)) {
			String msg = " -->> adbDevicesNo";
			Log.ds(LogTag.TRANSPORT_CLIENT_ADB, msg);
			LogUtil.printConsole(msg);
		}
		if (listener != null) {
			listener.onEvent(new AppFinderEventInfo<AdbUsbAppFinderEventType>(
					AdbUsbAppFinderEventType.DEBUG));
		}
		again();
	}

	void addServerDevice(ServerDevice serverDevice) {
		if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_ADB, 2)) {
			String msg = " -->> addServerDevice : serverDevice = "
					+ serverDevice;
			Log.d(LogTag.TRANSPORT_CLIENT_ADB, msg);
			LogUtil.printConsole(msg);
		}
		if (serverDevices == null) {
			serverDevices = new ArrayList<ServerDevice>();
		}
		serverDevices.add(serverDevice);
	}

	ArrayList<ServerDevice> getServerDevices() {
		return serverDevices;
	}

	@Override
	protected int workNum() {
		return serverDevices.size();
	}

	@Override
	public void reset() {
		super.reset();
		// Clearing rather than replacing keeps the same list object that getServerDevices has
		// already returned to callers.
		if (serverDevices != null) {
			serverDevices.clear();
		}
	}
}
