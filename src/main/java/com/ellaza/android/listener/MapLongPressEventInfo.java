/*
 * Mutable holder for one long-press event: where on the map it happened and whether it is the
 * press or the release. Both fields start as null.
 */
package com.ellaza.android.listener;

import android.graphics.Point;

/**
 * 地图长按事件：长按的位置和按下/抬起
 */
public class MapLongPressEventInfo {
	/**
	 * 长按的类型
	 */
	public enum LongPressType {
		LONG_PRESS_DOWN, LONG_PRESS_UP
	}

	private Point point;
	private LongPressType longPressType;

	public Point getPoint() {
		return point;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	public LongPressType getLongPressType() {
		return longPressType;
	}

	public void setLongPressType(LongPressType longPressType) {
		this.longPressType = longPressType;
	}
}
