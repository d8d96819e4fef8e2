/*
 * Settings for LocationClient, which reads only the priority; for example, setPriority(3) makes
 * start request both GPS and network updates.
 */
package com.ellaza.android.location;

/**
 * 定位参数
 */
public class LocationClientOption {

	/**
	 * 定位服务的来源
	 */
	public enum HostType {
		WIRELESS
	}

	/**
	 * 定位来源的组合：含 1 时用 GPS，含其它位时也用网络定位
	 */
	private int priority;
	private HostType hostType;
	private String gpsCoorType;
	private int resultType;

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setHostType(HostType hostType) {
		this.hostType = hostType;
	}

	public void setGPSCoorType(String gpsCoorType) {
		this.gpsCoorType = gpsCoorType;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}
}
