/*
 * Describes a peer device that can only be built through its Wi-Fi or ADB/USB factory. It also
 * holds a free-form data map, where ServerAppManager reads the "token" entry.
 */
package com.ellaza.android.manager.transport;

import java.util.HashMap;

/**
 * 设备信息模型。
 */
public class ServerDevice {
	/**
	 * Marks the port as not yet known. ADB/USB devices start with this value.
	 */
	public static final int INVALID_PORT = -1;

	private String  host; // 服务器端的ip
	private int     port = INVALID_PORT; // 服务器端的数据传输端口
	private String  deviceId;// adb usb才会有值，是adb标识设备的字符串
	private CommunicationMode communicationMode; // wifi、adb-usb

	/**
	 * Keys are free-form; getData returns null for a key that was never put.
	 */
	private HashMap<String, Object> datas = new HashMap<>();

	private ServerDevice() {}

	/**
	 * The host is fixed to loopback and the port stays INVALID_PORT until setPort supplies one.
	 */
	public static ServerDevice createAdbUsbServerDevice(String aDeviceId) {
		ServerDevice device = new ServerDevice();
		device.deviceId = aDeviceId;
		device.host = "127.0.0.1";
		device.communicationMode = CommunicationMode.ADB_USB;
		return device;
	}

	public static ServerDevice createWifiServerDevice(String aIp, int aPort) {
		ServerDevice device = new ServerDevice();
		device.host = aIp;
		device.port = aPort;
		device.communicationMode = CommunicationMode.WIFI;
		return device;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	/**
	 * Only the first value is ever written: with port at -1, setPort(6280) stores 6280, and a
	 * later setPort(6281) is ignored. Wi-Fi devices already have a port, so the call has no effect
	 * on them.
	 */
	public void setPort(int port) {
		if (this.port == INVALID_PORT) {
			this.port = port;
		}
	}

	public void putData(String key, Object data) {
		datas.put(key, data);
	}

	public Object getData(String key) {
		return datas.get(key);
	}

	@Override
	public String toString() {
		return "ServerDevice{" +
				"host='" + host + '\'' +
				", port=" + port +
				", deviceId='" + deviceId + '\'' +
				", communicationMode='" + communicationMode + '\'' +
				'}';
	}
}
