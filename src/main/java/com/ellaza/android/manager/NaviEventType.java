/*
 * Navigation lifecycle events for real and simulated guidance, waypoints, rerouting and speech.
 */
package com.ellaza.android.manager;

/**
 * 导航事件类型
 */
public enum NaviEventType {
	ROUTE_TAKE,
	NAVI_BEGIN,
	NAVI_END,
	SIM_NAVI_BEGIN,
	SIM_NAVI_END,
	ARRIVED_WAY_POINT,
	NEED_REROUTE,
	ROUTE_REMOVED,
	NAVI_TTS_BEGIN,
	NAVI_TTS_END
}
