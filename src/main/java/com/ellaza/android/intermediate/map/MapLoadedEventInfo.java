package com.ellaza.android.intermediate.map;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

/**
 * 地图加载成功后派遣的事件参数
 */
public class MapLoadedEventInfo extends BaseEventInfo<MapLoadedEventType>  {

}
