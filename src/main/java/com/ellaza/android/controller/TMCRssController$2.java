package com.ellaza.android.controller;

import com.ellaza.android.bean.AConfig;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

class TMCRssController$2 implements AConfig.Operation {
	final TMCRssController controller;
	
	TMCRssController$2(TMCRssController controller) {
		this.controller = controller;
	}

	@Override
	public boolean handleOperation() {
		// Both branches return false. The only difference is that active navigation is exited
		// first.
		if (NaviStatus.NAVIGATING.isActive()) {
			NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
			if (Log.isLoggable(LogTag.TMCRSS, 3)) {
				Log.i(LogTag.TMCRSS, "正在导航中,先退出导航状态");
			}
			return false;
		} else {
			return false;
		}
	}
}
