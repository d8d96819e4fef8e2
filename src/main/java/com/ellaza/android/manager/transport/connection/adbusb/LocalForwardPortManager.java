/*
 * Singleton pool of local TCP ports for adb forwards. New numbers are issued in ascending order
 * from FROM_LOCAL_PORT up to, but not including, MAX_PORT. The queue gets the next unused number
 * only when it empties, and reverted ports are queued again for reuse.
 */
package com.ellaza.android.manager.transport.connection.adbusb;

import com.ellaza.android.manager.transport.TransportConstants;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;

import java.util.concurrent.LinkedBlockingQueue;

class LocalForwardPortManager {

	private final LinkedBlockingQueue<Integer> ports = new LinkedBlockingQueue<Integer>();
	/**
	 * The next never-issued port. It only increases, so each number is issued fresh at most once.
	 */
	private int positionPort = TransportConstants.FROM_LOCAL_PORT;

	private LocalForwardPortManager() {
		supplement();
	}

	public static LocalForwardPortManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private static final class InstanceHolder {
		private static final LocalForwardPortManager INSTANCE = new LocalForwardPortManager();
	}

	int takeOrWait() throws InterruptedException {
		// Waits outside the lock, so revert can still add a port while a taker is blocked.
		Integer port = ports.take();
		synchronized (ports) {
			// Refilling after a take keeps a port ready for the next caller. Starting from [F],
			// taking F leaves [F+1], provided F+1 is below MAX_PORT.
			supplement();
			if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_ADB, 2)) {
				String msg = " -->> takeOrWait : port = " + port;
				Log.d(LogTag.TRANSPORT_CLIENT_ADB, msg);
				LogUtil.printConsole(msg);
			}
			return port;
		}
	}

	public int take() {
		Integer port = ports.poll();
		synchronized (ports) {
			supplement();
		}
		return port;
	}

	void revert(int port) {
		synchronized (ports) {
			// The contains check stops a port reverted twice from being queued twice.
			if (!ports.contains(port)) {
				ports.add(port);
			}
		}
	}

	private void supplement() {
		if (ports.size() == 0) {
			// Once positionPort reaches MAX_PORT, no new ports are added, and takeOrWait waits for
			// a revert.
			if (positionPort < TransportConstants.MAX_PORT) {
				ports.add(positionPort++);
			}
		}
	}

}
