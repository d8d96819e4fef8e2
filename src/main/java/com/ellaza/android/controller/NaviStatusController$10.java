package com.ellaza.android.controller;

class NaviStatusController$10 implements java.lang.Runnable {
	final com.ellaza.android.controller.NaviStatusController this$0;

	NaviStatusController$10(com.ellaza.android.controller.NaviStatusController controller) {
		super();
		this.this$0 = controller;
	}

	/**
	 * Turns TRACK_NAVI on; this task never turns any status off.
	 */
	@Override
	public void run() {
		com.ellaza.android.controller.NaviStatus.TRACK_NAVI.setActive(true);
	}
}
