/*
 * Three phases of a map change: start, in progress, end.
 */
package com.ellaza.android.intermediate.map;

/**
 * 地图变化过程的阶段
 */
public enum MapScheduleEventType {
	START, ING, END
}
