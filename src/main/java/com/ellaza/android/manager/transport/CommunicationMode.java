package com.ellaza.android.manager.transport;

/**
 *  Abstract Comm mode
 */
enum CommunicationMode {
	/**
	 * Link types: over adb on USB, or over WiFi.
	 */
	ADB_USB,
	WIFI,
}
