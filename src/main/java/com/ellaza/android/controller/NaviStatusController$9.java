package com.ellaza.android.controller;

class NaviStatusController$9 implements java.lang.Runnable {
	final com.ellaza.android.controller.NaviStatusController this$0;

	NaviStatusController$9(com.ellaza.android.controller.NaviStatusController controller) {
		super();
		this.this$0 = controller;
	}

	@Override
	public void run() {
		// Ends navigation unconditionally: all four flags are cleared, including NAVI_RELATED,
		// even while a route page is open.
		com.ellaza.android.controller.NaviStatus.REAL_NAVI.setActive(false);
		com.ellaza.android.controller.NaviStatus.SIMULATING.setActive(false);
		com.ellaza.android.controller.NaviStatus.NAVIGATING.setActive(false);
		com.ellaza.android.controller.NaviStatus.NAVI_RELATED.setActive(false);
	}
}
