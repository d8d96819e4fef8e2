package com.ellaza.android.listener;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

/**
 * 道路切换状态变化<br>
 */
public class RoadSwitchEvent extends BaseEventInfo {
    /** 当前状态 */
    public int status;
    /** 切换状态 */
    public int switchStatus;
}
