package com.ellaza.android.listener;

/**
 * POI 事件类型
 */
public enum POIEventType {
	CLICK
}
