/*
 * Outcomes NaviRouteManager reports for one route-planning request, from start to completion.
 */
package com.ellaza.android.manager;

/**
 * 导航算路事件类型
 */
public enum NaviRouteEventType {
	START, CANCEL, FAIL, COMPLETE
}
