/*
 * Defines the camera-change sources for map events, and its static block registers each constant
 * with MapBaseEventInfo when the enum loads, so each new constant needs a matching registration
 * line.
 */
package com.ellaza.android.manager;

import com.ellaza.android.intermediate.map.IMapCameraChangeSource;
import com.ellaza.android.intermediate.map.MapBaseEventInfo;

public enum MapChangeSource implements IMapCameraChangeSource{
	FOLLOWING_START,
	FOLLOWING, 
	/**
	 * 初始化  
	 */
	INIT,
	/**
	 * 点击缩放
	 */
	CLICK_ZOOM;
	
	static{
		MapBaseEventInfo.definitionSource(MapChangeSource.FOLLOWING_START);
		MapBaseEventInfo.definitionSource(MapChangeSource.FOLLOWING);
		MapBaseEventInfo.definitionSource(MapChangeSource.INIT);
		MapBaseEventInfo.definitionSource(MapChangeSource.CLICK_ZOOM);
	}
	
}
