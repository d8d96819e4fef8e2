/*
 * Plain constants with no fields or methods, compared by identity.
 */
package com.ellaza.android.manager.transport.connection;

/**
 * 查找客户端应用的事件类型
 */
public enum AppFinderEventType {
	NONE, CHECK, EXIST, CONNECTED, SUB_EVENT
}
