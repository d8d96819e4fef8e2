package com.ellaza.android.controller;

class NaviStatusController$11 implements java.lang.Runnable {
	final com.ellaza.android.controller.NaviStatusController this$0;

	NaviStatusController$11(com.ellaza.android.controller.NaviStatusController controller) {
		super();
		this.this$0 = controller;
	}

	@Override
	public void run() {
		// Clears both NAVI_RELATED and NAVIGATING; REAL_NAVI, SIMULATING and the other statuses
		// keep their values.
		com.ellaza.android.controller.NaviStatus.NAVI_RELATED.setActive(false);
		com.ellaza.android.controller.NaviStatus.NAVIGATING.setActive(false);
	}
}
