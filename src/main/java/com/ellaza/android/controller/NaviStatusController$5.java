package com.ellaza.android.controller;

class NaviStatusController$5 implements java.lang.Runnable {
	final com.ellaza.android.controller.NaviStatusController this$0;

	NaviStatusController$5(com.ellaza.android.controller.NaviStatusController controller) {
		super();
		this.this$0 = controller;
	}

	@Override
	public void run() {
		// Raises only NAVI_RELATED and, unlike the start task, does not set NAVIGATING.
		com.ellaza.android.controller.NaviStatus.NAVI_RELATED.setActive(true);
	}
}
