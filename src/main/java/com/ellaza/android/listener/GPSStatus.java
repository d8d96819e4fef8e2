/*
 * Two GPS states, connected and disconnected, with no unknown state.
 */
package com.ellaza.android.listener;

/**
 * GPS 连接状态
 */
public enum GPSStatus {
	GPS_CONNECTED, GPS_DISCONNECTED
}
