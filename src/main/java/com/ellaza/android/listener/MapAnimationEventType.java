/*
 * Start and end of a map animation, with no middle phase.
 */
package com.ellaza.android.listener;

/**
 * 地图动画事件类型
 */
public enum MapAnimationEventType {
	START, END
}
