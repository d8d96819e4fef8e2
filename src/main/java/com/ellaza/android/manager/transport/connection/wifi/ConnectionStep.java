/*
 * Probes candidate servers for one WifiAppConnection. It fetches an IP from the connection, tries
 * each port in TransportConstants.SERVER_PORTS through check(), and on success hands the device to
 * connected(). When the ports run out it fetches the next IP. A null IP ends the worker through
 * over(). Each retry recurses on the same pool thread.
 */
package com.ellaza.android.manager.transport.connection.wifi;

import android.text.TextUtils;

import com.ellaza.android.manager.transport.ServerDevice;
import com.ellaza.android.manager.transport.TransportConstants;
import com.ellaza.android.manager.transport.connection.CheckHandle;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalThreadManager;
import com.ellaza.android.mapbarmap.util.step.Step;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

class ConnectionStep implements Step<WifiAppConnection> {
	/**
	 * Index into SERVER_PORTS of the last port tried. It starts at -1 so that the first newPort()
	 * returns element 0.
	 */
	private int serverPortsIndex = -1;
	private String ip = null;

	@Override
	public void todo(final WifiAppConnection wifiAppConnection) {
		wifiAppConnection.addWorkNum();
		GlobalThreadManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// The lookup runs on a pool thread because newIp() can block on network and
				// multicast work.
				ip = wifiAppConnection.newIp();
				attempt(wifiAppConnection);
			}
		});
	}

	private void attempt(final WifiAppConnection wifiAppConnection) {
		// A null IP means the finder is cancelled or the addresses are used up, so the worker
		// stops for good.
		if (ip == null) {
			wifiAppConnection.over();
			return;
		} else if (TextUtils.equals(ip, "0.0.0.0")) {
			try {
				if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
					Log.i(LogTag.TRANSPORT_CLIENT, "收到了无效的 ip,也就是说当前是 WiFi 连接的,不再扫描 192.168.43.1 而是等待接收到组播");
				}
				TimeUnit.SECONDS.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				ip = wifiAppConnection.newIp();
				attempt(wifiAppConnection);
			}
			return;
		}
		// For example, with two configured ports the calls return SERVER_PORTS[0], then
		// SERVER_PORTS[1], then -1.
		final int port = newPort();
		if (port == -1) {
			ip = wifiAppConnection.newIp();
			if (ip != null) {
				// The port index is reset only when there is a new IP. If the IP is null, the
				// recursive attempt() reaches over() first.
				serverPortsIndex = -1;
			}
			attempt(wifiAppConnection);
			return;
		}
		if (Log.isLoggable(LogTag.LINK, 2)) {
			 Log.d(LogTag.LINK, " -->> , ip = " + ip + ", port = " + port);
		}
		// check() reports through result(). A failed check recurses into attempt(), which moves to
		// the next port for the same IP.
		wifiAppConnection.check(new CheckHandle() {
			private ServerDevice serverDevice = null;
			@Override
			public String getHost() {
				return ip;
			}

			@Override
			public int getPort() {
				return port;
			}

			@Override
			public void putData(String key, Object obj) {
				getServerDevice().putData(key, obj);
				return;
			}

			@Override
			public void result(boolean result) {
				boolean debug = wifiAppConnection.isCoreWork();
				if (result) {
					if (debug) {
						if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
							Log.i(LogTag.TRANSPORT_CLIENT, "客户端 ip 扫描主线程 check 成功,现在连接");
						}
					}
					wifiAppConnection.connected(getServerDevice());
				} else {
					if (debug) {
						if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
							Log.i(LogTag.TRANSPORT_CLIENT, "客户端 ip 扫描主线程 check 失败,现在继续尝试扫描");
						}
					}
					attempt(wifiAppConnection);
				}
			}

			// The device is built lazily, once per handle, so putData() and connected() share the
			// same instance.
			private ServerDevice getServerDevice() {
				if (serverDevice == null) {
					serverDevice = ServerDevice.createWifiServerDevice(ip, port);
				}
				return serverDevice;
			}
		});
		return;
	}

	private int newPort() {
		++serverPortsIndex;
		if (serverPortsIndex >= TransportConstants.SERVER_PORTS.length) {
			return -1;
		}
		return TransportConstants.SERVER_PORTS[serverPortsIndex];
	}

	/**
	 * 判断当前连接端口
	 * @param ip IP
	 * @param port 端口
	 * @return true：当前 IP,端口连接上了
	 */
	private boolean checkConnectionStatus(String ip, int port) {
		Socket socket = null;
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(ip, port), 2000);
			socket.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
