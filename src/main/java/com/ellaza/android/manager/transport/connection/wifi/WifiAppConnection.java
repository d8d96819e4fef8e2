/*
 * A single scan worker. Its steps are ConnectionStep, which probes IP and port pairs, then
 * HoldStep, which reports the found device. Core workers take addresses from
 * RemoteMulticastIpManager. Other workers take sequential subnet addresses from the shared
 * WifiAppFinder, which also tracks the worker count and which IP each worker holds.
 */
package com.ellaza.android.manager.transport.connection.wifi;

import com.ellaza.android.manager.transport.ServerDevice;
import com.ellaza.android.manager.transport.TransportConstants;
import com.ellaza.android.manager.transport.connection.AppConnection;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.net.InetAddress;

public class WifiAppConnection extends AppConnection<WifiAppConnection> {

	private final WifiAppFinder appFinder;
	private final boolean coreWork;
	private ServerDevice serverDevice;

	private WifiAppConnection(WifiAppFinder appFinder, boolean coreWork) {
		super(appFinder);
		addStep(new ConnectionStep());
		// Steps run in the order they were added, so probing must finish and call connected()
		// before the hold step.
		addStep(new HoldStep());
		this.appFinder = appFinder;
		this.coreWork = coreWork;
		if (Log.isLoggable(LogTag.LINK, 2)) {
			 Log.d(LogTag.LINK, " -->> , this = " + this + ", coreWork = " + coreWork);
		}
	}

	public static void start(WifiAppFinder appFinder, boolean coreWork ) {
		new WifiAppConnection(appFinder, coreWork).nextStep();
	}

	/**
	 * The device is stored before the finder is notified, so onHold() later passes it to
	 * onHoldListener.
	 */
	protected void connected(ServerDevice serverDevice) {
		if (Log.isLoggable(LogTag.LINK, 2)) {
			 Log.d(LogTag.LINK, " -->> , this = " + this + ", serverDevice = " + serverDevice);
		}
		this.serverDevice = serverDevice;
		appFinder.connected(this);
		return;
	}

	void onHold() {
		onHoldListener.onHold(serverDevice);
	}
	
	public boolean isCoreWork() {
		return coreWork;
	}

	String newIp() {
		String result;
		// The core worker stops when the finder is cancelled or out of addresses, even if a
		// multicast address is pending.
		if (isCoreWork()){
			if (appFinder.isCanceled() || appFinder.isIpExhausted()) {
				if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
					Log.i(LogTag.TRANSPORT_CLIENT, "ip 扫描主线程+++ >>> 客户端取消了 ip 扫描或者 ip已经耗尽了");
				}
				result = null;
			} else {
				InetAddress ip = RemoteMulticastIpManager.getInstance().take();
				String ipString = ip.getHostAddress();
				// workingIp() also claims ipString for this worker when no other worker holds it.
				// If another worker already holds it, the core worker probes the default server IP
				// instead.
				if (!TransportConstants.getDefaultServerIp().equals(ipString) && appFinder.workingIp(this, ipString)) {
					if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
						Log.i(LogTag.TRANSPORT_CLIENT, "ip 扫描主线程+++ >>>  继续使用默认扫描的的 ip:%s",TransportConstants.getDefaultServerIp());
					}
					result = TransportConstants.getDefaultServerIp();
				} else {
					result = ipString;
				}
			}
		} else {
			result = appFinder.newIp(this);
			if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
				Log.i(LogTag.TRANSPORT_CLIENT, "ip 扫描副线程--- >>>  扫描下一个 ip:%s", result);
			}
		}
		if (Log.isLoggable(LogTag.LINK, 2)) {
			 Log.d(LogTag.LINK, " -->> , this = " + this + ", newIp = " + result);
		}
		return result;
	}
	
	void addWorkNum() {
		appFinder.addWorkNum();
	}
}
