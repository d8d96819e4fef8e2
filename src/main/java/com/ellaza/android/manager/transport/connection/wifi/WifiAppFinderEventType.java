/*
 * One constant only; the type carries no extra data.
 */
package com.ellaza.android.manager.transport.connection.wifi;

/**
 * Wi-Fi 查找事件类型
 */
public enum WifiAppFinderEventType {
	WIFI_DISCONNECT
}
