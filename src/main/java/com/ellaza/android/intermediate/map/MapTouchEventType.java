/*
 * Map touch event kinds; only the press-down is defined.
 */
package com.ellaza.android.intermediate.map;

/**
 * 地图触摸事件类型
 */
public enum MapTouchEventType {
	DOWN
}
