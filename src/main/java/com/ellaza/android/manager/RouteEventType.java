/*
 * Event kinds only; the constants carry no data or behaviour.
 */
package com.ellaza.android.manager;

/**
 * 算路事件类型
 */
public enum RouteEventType {
	STARTED, CANCELLED, FAILED, COMPLETE, ROUTE_ADDED, ROUTE_REMOVED, SWITCH_COMPLETE
}
