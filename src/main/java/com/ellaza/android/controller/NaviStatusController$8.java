package com.ellaza.android.controller;

import com.fenmerex.navi.page.route.RouteMethodPage;
import com.ellaza.android.mapbarmap.core.page.PageManager;

class NaviStatusController$8 implements java.lang.Runnable {
	final com.ellaza.android.controller.NaviStatusController this$0;

	NaviStatusController$8(com.ellaza.android.controller.NaviStatusController controller) {
		super();
		this.this$0 = controller;
	}

	@Override
	public void run() {
		com.ellaza.android.controller.NaviStatus.REAL_NAVI.setActive(false);
		com.ellaza.android.controller.NaviStatus.SIMULATING.setActive(false);
		com.ellaza.android.controller.NaviStatus.NAVIGATING.setActive(false);
		// NAVI_RELATED stays on while a RouteMethodPage still exists. Otherwise all four flags end
		// up off, as in the full-exit task.
		if (!PageManager.isPageExistNoSkip(RouteMethodPage.class)) {
			com.ellaza.android.controller.NaviStatus.NAVI_RELATED.setActive(false);
		}
	}
}
