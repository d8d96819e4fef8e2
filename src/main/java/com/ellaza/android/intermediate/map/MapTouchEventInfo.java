/*
 * Touch event typed by MapTouchEventType, carrying the touch point in pt, set to a new Point.
 */
package com.ellaza.android.intermediate.map;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

public class MapTouchEventInfo extends BaseEventInfo<MapTouchEventType>{
	public Point pt=new Point();
}
