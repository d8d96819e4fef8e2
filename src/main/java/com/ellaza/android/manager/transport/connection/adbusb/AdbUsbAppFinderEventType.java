/*
 * Plain constants with no fields; declaration order sets their ordinals.
 */
package com.ellaza.android.manager.transport.connection.adbusb;

/**
 * USB(adb)查找事件类型
 */
public enum AdbUsbAppFinderEventType {
	WIRING, ADB, DEBUG
}
