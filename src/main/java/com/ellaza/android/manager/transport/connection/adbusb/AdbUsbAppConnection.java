/*
 * Per-device connection driven by ForwardCheckStep and then ForwardHoldStep, added in that order
 * in the constructor. It holds the device and the remote port the check found. connected hands the
 * connection back to the finder, and onHold stores the held local port on the device before
 * notifying the hold listener.
 */
package com.ellaza.android.manager.transport.connection.adbusb;

import com.ellaza.android.manager.transport.ServerDevice;
import com.ellaza.android.manager.transport.connection.AppConnection;

public class AdbUsbAppConnection extends AppConnection<AdbUsbAppConnection> {

	private final ServerDevice serverDevice;
	private int remotePort;
	private AdbUsbAppFinder appFinder;

	private AdbUsbAppConnection(AdbUsbAppFinder appFinder,ServerDevice serverDevice) {
		super(appFinder);
		addStep(new ForwardCheckStep());
		addStep(new ForwardHoldStep());
		this.appFinder = appFinder;
		this.serverDevice = serverDevice;
	}
	
	/**
	 * The constructor is private, so this is the only way to create one. It builds the connection
	 * and calls nextStep once to begin.
	 */
	public static void start(AdbUsbAppFinder appFinder,ServerDevice serverDevice) {
		new AdbUsbAppConnection(appFinder,serverDevice).nextStep();
	}

	String getDeviceId() {
		return serverDevice.getDeviceId();
	}
	
	String getHost() {
		return serverDevice.getHost();
	}
	
	ServerDevice getServerDevice() {
		return serverDevice;
	}
	
	int getRemotePort() {
		return remotePort;
	}
	
	/**
	 * Called by ForwardCheckStep when a remote port passed the check. The port is stored before
	 * the finder is told, so anything the finder triggers sees it through getRemotePort.
	 */
	void connected(int remotePort) {
		this.remotePort = remotePort;
		appFinder.connected(this);
	}

	void onHold(int localPort) {
		ServerDevice serverDevice = getServerDevice();
		// getServerDevice returns the field itself, so setPort changes the device object that was
		// passed to start.
		serverDevice.setPort(localPort);
		onHoldListener.onHold(serverDevice);
	}

}
