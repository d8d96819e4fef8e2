package com.ellaza.android.controller;

import com.ellaza.android.manager.RouteEventInfo;
import com.ellaza.android.manager.RouteHelper;
import com.ellaza.android.manager.TMCRss.TMCRssNetManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

class TMCRssController$9 implements RouteHelper.RouteForShowListener {
	final TMCRssController controller;
	final TMCRssNetManager.OnFinishedListenerVH listener;
	
	TMCRssController$9(TMCRssController controller, TMCRssNetManager.OnFinishedListenerVH listener) {
		this.controller = controller;
		this.listener = listener;
	}

	@Override
	public void onEvent(RouteHelper.RouteForShowType type, RouteEventInfo info) {
		if (type == RouteHelper.RouteForShowType.COMPLETE) {
			// Success passes a fixed string, not any route data.
			listener.onSuccess("success");

		} else if (type == RouteHelper.RouteForShowType.FAILED || type == RouteHelper.RouteForShowType.CANCELLED) {
			// FAILED and CANCELLED both report PLAN_FAILED; the tip is only logged. Other event
			// types call neither method.
			if (Log.isLoggable(LogTag.TMCRSS, 3)) {
				Log.i(LogTag.TMCRSS, "失败原因:" + info.getTip());
			}
			listener.onFail(controller.PLAN_FAILED);
		}
	}
}
