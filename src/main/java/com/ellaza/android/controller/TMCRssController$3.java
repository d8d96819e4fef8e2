package com.ellaza.android.controller;

import com.ellaza.android.bean.AConfig;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

class TMCRssController$3 implements AConfig.Operation {
	final TMCRssController controller;
	
	TMCRssController$3(TMCRssController controller) {
		this.controller = controller;
	}

	@Override
	public boolean handleOperation() {
		// Returns false on both paths.
		if (NaviStatus.NAVIGATING.isActive()) {
			NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
			if (Log.isLoggable(LogTag.TMCRSS, 3)) {
				Log.i(LogTag.TMCRSS, "正在导航中,先退出导航状态");
			}
			// The start and end points are cleared whether or not navigation was running.
			controller.startPoi = null;
			controller.endPoi = null;
			return false;
		} else {
			controller.startPoi = null;
			controller.endPoi = null;
			return false;
		}
	}
}
