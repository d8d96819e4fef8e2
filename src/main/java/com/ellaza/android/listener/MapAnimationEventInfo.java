package com.ellaza.android.listener;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

/**
 * 地图动画事件信息
 */
public class MapAnimationEventInfo extends BaseEventInfo<MapAnimationEventType> {

}
