/*
 * Holds one device listed by adb with its id and state, the local and phone ports tied to it, and
 * whether port forwarding has been set up. Both port setters accept a value only while that port
 * still equals INVALID_PORT, so the first value set sticks.
 */
package com.ellaza.android.manager.usb;

/**
 * 具体的手机设备类
 */
public class Device {

	/**
	 * Marks a port that has not been assigned; both port fields start at this same value.
	 */
	public static final int INVALID_PORT = -1;

	/**
	 * 设备的deviceId
	 */
	private String deviceId;
	/**
	 * 设备连接状态
	 */
	private String state;

	/**
	 * 服务端口号---与手机建立socket连接的端口
	 */
	private int serverPort= -1;
	/**
	 * 客户端于电脑建立socket的端口（电脑端口）
	 */
	private int port= -1;
	/**
	 * 设备端口是否被映射
	 */
	private boolean isForwarded = false;

	public Device(String deviceId, String state) {
		super();
		this.deviceId = deviceId;
		this.state = state;
	}

	public boolean isForwarded() {
		return isForwarded;
	}

	public void setForwarded(boolean forwarded) {
		isForwarded = forwarded;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		// Only the first call changes the port: after setPort(5000), a later setPort(6000) leaves
		// 5000.
		if(this.port == INVALID_PORT) {
			this.port = port;
		}
	}

	public int getServerPort() {
		return serverPort;
	}

	public void setServerPort(int serverPort) {
		if(this.serverPort == INVALID_PORT){
			this.serverPort = serverPort;
		}
	}

	@Override
	public String toString() {
		return "Device{" +
				"deviceId='" + deviceId + '\'' +
				", state='" + state + '\'' +
				", serverPort=" + serverPort +
				", port=" + port +
				", isForwarded=" + isForwarded +
				'}';
	}
}
