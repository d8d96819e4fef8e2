package com.ellaza.android.controller;

class NaviStatusController$4 implements java.lang.Runnable {
	final com.ellaza.android.controller.NaviStatusController this$0;

	NaviStatusController$4(com.ellaza.android.controller.NaviStatusController controller) {
		super();
		this.this$0 = controller;
	}

	@Override
	public void run() {
		// Raises only NAVI_RELATED; NAVIGATING and the mode flags keep their current values.
		com.ellaza.android.controller.NaviStatus.NAVI_RELATED.setActive(true);
	}
}
