package com.ellaza.android.controller;

class NaviStatusController$2 implements java.lang.Runnable {
	final com.ellaza.android.controller.NaviStatusController this$0;

	NaviStatusController$2(com.ellaza.android.controller.NaviStatusController controller) {
		super();
		this.this$0 = controller;
	}

	@Override
	public void run() {
		// Turns TRACK_NAVI on and leaves UNTRACK_NAVI and every other status unchanged.
		com.ellaza.android.controller.NaviStatus.TRACK_NAVI.setActive(true);
	}
}
