/*
 * Finds which remote port on a device answers. It takes a local port from LocalForwardPortManager,
 * forwards it with adb to each entry of SERVER_PORTS in turn, and asks the connection to check the
 * app through that local port. A passing check returns the local port and reports the remote port
 * through connected. A failing check tries the next remote port. Running out of candidates ends
 * the connection with over.
 */
package com.ellaza.android.manager.transport.connection.adbusb;

import android.text.TextUtils;

import com.ellaza.android.manager.transport.TransportConstants;
import com.ellaza.android.manager.transport.connection.CheckHandle;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.SystemCommandUtil;
import com.ellaza.android.mapbarmap.util.step.Step;

class ForwardCheckStep implements Step<AdbUsbAppConnection> {

	/**
	 * The local port held across remoteAttempt retries and read by the CheckHandle. It goes back
	 * to the pool on success, on a failed forward and when the candidates run out.
	 */
	private int tempPort;
	/**
	 * Index into SERVER_PORTS of the last candidate tried. -1 means none yet, so the first
	 * newRemotePort returns entry 0.
	 */
	private int serverPortsIndex = -1;
	private LocalForwardPortManager portManager = LocalForwardPortManager
			.getInstance();

	@Override
	public void todo(AdbUsbAppConnection step) {
		localAttempt(step);
	}

	private void localAttempt(final AdbUsbAppConnection adbUsbAppConnection) {
		String command = null;
		try {
			// Blocks until the pool has a free port.
			tempPort = portManager.takeOrWait();
			// The command deliberately ends at "tcp:" so that remoteAttempt can append each
			// candidate. For example, tempPort 5001 and candidate 6000 give "adb -s id forward
			// tcp:5001 tcp:6000".
			command = "adb -s " + adbUsbAppConnection.getDeviceId()
					+ " forward tcp:" + tempPort + " tcp:";
		} catch (InterruptedException e) {
			// 理论上，应该不会出现。
			e.printStackTrace();
			adbUsbAppConnection.over();
			return;
		}
		// Each new local port restarts the candidate list from its first entry.
		resetRemotePort();
		remoteAttempt(adbUsbAppConnection, command);
	}

	private void remoteAttempt(
			final AdbUsbAppConnection adbUsbAppConnection, final String command) {
		// Every call advances the index, so a failed check moves on to the next candidate.
		final int port = newRemotePort();
		if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_ADB, 2)) {
			String msg = " -->> remotePort = " + port;
			Log.d(LogTag.TRANSPORT_CLIENT_ADB, msg);
			LogUtil.printConsole(msg);
		}
		// All candidates have been tried, so the local port goes back to the pool and the
		// connection ends.
		if (port == -1) {
			portManager.revert(tempPort);
			adbUsbAppConnection.over();
			return;
		}
		final String command1 = command + port;
		if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_ADB, 2)) {
			String msg = " -->> command1 = " + command1;
			Log.d(LogTag.TRANSPORT_CLIENT_ADB, msg);
			LogUtil.printConsole(msg);
		}
		SystemCommandUtil.getInstance().execute(command1,
				new SystemCommandUtil.SimpleListener() {
					@Override
					public void onEvent(
							SystemCommandUtil.SystemCommandEventInfo systemCommandEventInfo) {
						switch (systemCommandEventInfo.getEvent()) {
							case EXIT:
								boolean complete = systemCommandEventInfo
										.isComplete();
								boolean empty = TextUtils.isEmpty(getErr());
								if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_ADB, 2)) {
									String msg = " -->> complete = " + complete
											+ "," + "empty = " + empty;
									Log.d(LogTag.TRANSPORT_CLIENT_ADB, msg);
									LogUtil.printConsole(msg);
								}
								// A clean forward is checked through the temp port. A failed
								// forward returns its local port, takes one again and starts the
								// candidates over.
								if (complete && empty) {
									adbUsbAppConnection
											.check(new CheckHandle() {
												@Override
												public void putData(String key,
														Object value) {
													adbUsbAppConnection
															.getServerDevice()
															.putData(key, value);
												}

												@Override
												public String getHost() {
													return adbUsbAppConnection
															.getHost();
												}

												@Override
												public int getPort() {
													return tempPort;
												}

												@Override
												public void result(
														boolean isSuccess) {
													if (isSuccess) {
														// 成功了，释放临时端口
														portManager
																.revert(tempPort);
														// The remote port, not tempPort, is what connected
														// stores; ForwardHoldStep later reads it through
														// getRemotePort.
														adbUsbAppConnection
																.connected(port);
													} else {
														// The retry reuses command, so the same local port
														// is forwarded to the next candidate.
														remoteAttempt(
																adbUsbAppConnection,
																command);
													}
												}
											});
								} else {
									if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_ADB, 2)) {
										Log.d(LogTag.TRANSPORT_CLIENT_ADB, " -->> 执行失败，需要重试");
										LogUtil.printConsole(" -->> 执行失败，需要重试");
									}
									portManager.revert(tempPort);
									localAttempt(adbUsbAppConnection);
								}
								break;
						}
					}
				});

	}

	private int newRemotePort() {
		// Pre-increment: with three candidates, successive calls return entries 0, 1 and 2, then
		// -1 on the fourth call.
		if (++serverPortsIndex >= TransportConstants.SERVER_PORTS.length) {
			return -1;
		} else {
			return TransportConstants.SERVER_PORTS[serverPortsIndex];
		}
	}

	private void resetRemotePort() {
		serverPortsIndex = -1;
	}
}
