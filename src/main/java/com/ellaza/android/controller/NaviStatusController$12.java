package com.ellaza.android.controller;

class NaviStatusController$12 implements java.lang.Runnable {
	final com.ellaza.android.controller.NaviStatusController this$0;

	NaviStatusController$12(com.ellaza.android.controller.NaviStatusController controller) {
		super();
		this.this$0 = controller;
	}

	@Override
	public void run() {
		// Switches to GPS log playback: the three live navigation flags are cleared, then
		// GPS_LOG_NAVI is raised. NAVI_RELATED is left untouched.
		com.ellaza.android.controller.NaviStatus.REAL_NAVI.setActive(false);
		com.ellaza.android.controller.NaviStatus.SIMULATING.setActive(false);
		com.ellaza.android.controller.NaviStatus.NAVIGATING.setActive(false);
		com.ellaza.android.controller.NaviStatus.GPS_LOG_NAVI.setActive(true);
	}
}
