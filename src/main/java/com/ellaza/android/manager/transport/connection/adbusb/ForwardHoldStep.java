/*
 * Sets up the lasting forward for a connection whose remote port is known. On a
 * GlobalThreadManager thread it takes a local port, forwards it through adb to getRemotePort, and
 * on a clean exit passes that port to onHold. Unlike the port used by ForwardCheckStep, this one
 * stays out of the pool.
 */
package com.ellaza.android.manager.transport.connection.adbusb;

import android.text.TextUtils;

import com.ellaza.android.mapbarmap.util.GlobalThreadManager;
import com.ellaza.android.mapbarmap.util.SystemCommandUtil;
import com.ellaza.android.mapbarmap.util.step.Step;

class ForwardHoldStep implements Step<AdbUsbAppConnection> {

	@Override
	public void todo(final AdbUsbAppConnection adbUsbAppConnection) {
		// The work runs off the caller's thread because takeOrWait blocks while no local port is
		// free.
		GlobalThreadManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					final int localPort = LocalForwardPortManager
							.getInstance().takeOrWait();
					String command = "adb -s "
							+ adbUsbAppConnection.getDeviceId()
							+ " forward tcp:" + localPort + " tcp:";
					// For example, local port 5002 and remote port 6000 give "adb -s id forward
					// tcp:5002 tcp:6000".
					String command1 = command
							+ adbUsbAppConnection.getRemotePort();
					SystemCommandUtil.getInstance().execute(command1,
							new SystemCommandUtil.SimpleListener() {
								@Override
								public void onEvent(
										SystemCommandUtil.SystemCommandEventInfo systemCommandEventInfo) {
									switch (systemCommandEventInfo.getEvent()) {
										case EXIT:
											// The local port stays taken while the forward is held.
											// Only a clean run reports onHold; a failed forward
											// gives its local port back.
											if (systemCommandEventInfo
													.isComplete()
													&& TextUtils
															.isEmpty(getErr())) {
												// 转发到临时端口成功了，
												// 而且端口已被占用。
												adbUsbAppConnection
														.onHold(localPort);
											} else {
												LocalForwardPortManager.getInstance()
														.revert(localPort);
											}
											break;
									}
								}
							});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
