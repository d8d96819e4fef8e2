/*
 * Two kinds of map-load event: first init and first tile.
 */
package com.ellaza.android.intermediate.map;

/**
 * 地图加载事件类型
 */
public enum MapLoadedEventType {
	FIRST_MAP_INIT, FIRST_TILE_LOAD
}
