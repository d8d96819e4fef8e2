/*
 * Keeps the navigation small map's visibility in step with a user preference and the
 * track-navigation status. The preference lives in FDUserPreference; updateNaviSmallMapShowState
 * combines it with NaviStatus.TRACK_NAVI, passes the result to SmallMapManager, and sends an
 * update event when setShow returns true.
 */
package com.ellaza.android.controller;

import android.graphics.Rect;

import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.preferences.FDUserPreference;
import com.fenmerex.navi.msg.MsgID;

public class SmallMapController {
	public static final class InstanceHolder {
		public static final SmallMapController smallMapController = new SmallMapController();
	}
	
	private SmallMapManager smallMapManager;
	
	private SmallMapController() {
		smallMapManager = SmallMapManager.getInstance();
	}
	
	public boolean isNaviSmallMapEnable() {
		return FDUserPreference.MAP_SMALL_MAP.get();
	}
	
	public void setNaviSmallMapEnable(boolean enable) {
		// Setting the current value again is a no-op, so neither the preference nor the show state
		// is touched.
		if (FDUserPreference.MAP_SMALL_MAP.get() == enable) {
			return;
		}
		FDUserPreference.MAP_SMALL_MAP.set(enable);
		updateNaviSmallMapShowState();
	}
	
	void updateNaviSmallMapShowState() {
		// Shown only while track navigation is active and the preference is on.
		if (smallMapManager.setShow(NaviStatus.TRACK_NAVI.isActive()
				&& isNaviSmallMapEnable())) {
			EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_small_map_update);
		}
	}
	
	
	
	public void fitWorldAreaToRect(Rect rect) {
		smallMapManager.fitWorldAreaToRect(rect);
	}

}
