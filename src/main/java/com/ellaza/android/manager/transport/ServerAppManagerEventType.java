/*
 * Plain constants with no fields; callers compare them by identity.
 */
package com.ellaza.android.manager.transport;

/**
 * 服务端应用管理事件类型
 */
public enum ServerAppManagerEventType {
	NONE, NO_WIFI, WIRING, ADB, DEBUG, LINKED, INTERRUPTED, SERVER_EXIT_FIND
}
