/*
 * Singleton that drives Wi-Fi server discovery. Its steps first check the Wi-Fi link, then launch
 * the concurrent scan workers. Workers call newIp() to get the next address in the local subnet.
 * The finder skips its own last octet, the default server IP, and addresses another worker holds.
 * Scanning is exhausted once the index passes MAX_IP. reset() clears the counters and claims so a
 * new scan can begin.
 */
package com.ellaza.android.manager.transport.connection.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.ellaza.android.manager.transport.TransportConstants;
import com.ellaza.android.manager.transport.connection.AppFinder;
import com.ellaza.android.manager.transport.connection.AppFinderEventInfo;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.network.NetworkUtils;

public class WifiAppFinder extends AppFinder<WifiAppFinder, WifiAppFinderEventType> {

	/**
	 * Candidate value for the last octet. It starts at 1 and rises by one for each address handed
	 * out or skipped.
	 */
	private int serverIpsIndex = 1;
	private int workNum = 0;
	private WorkIpManager workIpManager = new WorkIpManager();
	
	private WifiAppFinder() {
		addStep(new WifiConnectionStatusStep());
		addStep(new ConcurrentStep());
	}

    public static WifiAppFinder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
	public void cancel() {
		super.cancel();
		// The packet listeners keep running until they are stopped explicitly, so cancelling the
		// finder also shuts them down.
		RemoteMulticastIpManager.getInstance().stop();
	}

	@Override
	public void reset() {
		super.reset();
		this.workNum = 0;
		this.serverIpsIndex = 1;
		this.workIpManager.clear();
	}

	void addWorkNum() {
		++workNum;
	}
	
	@Override
	protected int workNum() {
		return workNum;
	}
	
	void noWifi() {
		if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 2)) {
			Log.ds(LogTag.TRANSPORT_CLIENT, " -->> noWifi");
		}
		Listener.GenericListener listener = this.listener;
		if (listener != null) {
			listener.onEvent(new AppFinderEventInfo<WifiAppFinderEventType>(WifiAppFinderEventType.WIFI_DISCONNECT));
		}
		// After WIFI_DISCONNECT is reported to any listener, again() runs.
		again();
		return;
	}
	
	String newIp(WifiAppConnection wifiAppConnection) {
		if (isCanceled()) {
			return null;
		}
		return realNewIp(wifiAppConnection);
	}

	/**
	 * Synchronized so that concurrent workers never receive the same index.
	 */
	private synchronized String realNewIp(WifiAppConnection wifiAppConnection) {
		if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
			Log.i(LogTag.TRANSPORT_CLIENT, "获取本地 ip 地址,开始时间:%s", System.currentTimeMillis());
		}
		WifiManager wifiManager = (WifiManager) GlobalUtil.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		String string = NetworkUtils.getLocalIpAddres(wifiManager);
		if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
			Log.i(LogTag.TRANSPORT_CLIENT, "获取本地 ip 地址,结束时间:%s", System.currentTimeMillis());
		}
		if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
			Log.i(LogTag.TRANSPORT_CLIENT, "客户端本地 ip 地址为:%s", string);
		}
		int[] ips = NetworkUtils.string2Ips(string);
		// The local address must split into four parts; otherwise this throws instead of scanning.
		if (ips.length != 4) {
			throw new IllegalArgumentException(String.format("当前 IP 地址为: %s,使用逗号分隔之后长度竟然不为 4", string));
		}
		int last = ips[3];

		// Exhaustion is checked only after the local address is resolved, and it makes the method
		// return null.
		if (isIpExhausted()) {
			return null;
		}
		// For example, if the local address ends in 5, index 5 is skipped, so the device never
		// probes itself.
		if (this.serverIpsIndex != last) {
			String newIp = NetworkUtils.join(ips, this.serverIpsIndex);
			if (!TransportConstants.getDefaultServerIp().equals(newIp)) {
				if (!workingIp(wifiAppConnection, newIp)) {
					++this.serverIpsIndex;
					return newIp;
				}
			}
		}
		// The method recurses until it finds a usable address or the index passes MAX_IP.
		++this.serverIpsIndex;
		// 当前 ip 不可用,继续取下一个
		return realNewIp(wifiAppConnection);
	}
	
	boolean isIpExhausted() {
		boolean result = this.serverIpsIndex > TransportConstants.MAX_IP;
        if (Log.isLoggable(LogTag.LINK, 2)) {
            Log.d(LogTag.LINK, " -->> " + result);
        }
        return result;
    }

    boolean workingIp(WifiAppConnection worker, String ip) {
		return this.workIpManager.working(worker, ip);
	}
	
    private static final class InstanceHolder {
        private static final WifiAppFinder INSTANCE = new WifiAppFinder();
    }
}
