package com.ellaza.android.intermediate.map;

import com.ellaza.map.TrafficEventInfo;

/**
 * TrafficEvent点击监听器。
 */
public interface OnTrafficeventListener{
	/**
	 * 点击监听
	 * @param trafficEventInfo TrafficEvent信息。
	 * @see TrafficEventInfo
	 */
	public void onClick(int level, TrafficEventInfo trafficEventInfo);
}
