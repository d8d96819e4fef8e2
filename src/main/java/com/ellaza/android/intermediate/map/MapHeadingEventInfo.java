package com.ellaza.android.intermediate.map;

/**
 * 地图角度发生改变时派遣的事件参数
 */
public abstract class MapHeadingEventInfo extends MapBaseEventInfo {
}
