/*
 * Payload for route events typed by NaviRouteEventType, carrying a NaviConfig that may be null.
 */
package com.ellaza.android.manager;

import androidx.annotation.Nullable;

import com.ellaza.android.bean.NaviConfig;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

public class NaviRouteEventInfo extends BaseEventInfo<NaviRouteEventType> {
	private NaviConfig mNaviConfig;

	@Nullable
	public NaviConfig getNaviConfig() {
		return mNaviConfig;
	}

	public void setNaviConfig(@Nullable NaviConfig mNaviConfig) {
		this.mNaviConfig = mNaviConfig;
	}
}
