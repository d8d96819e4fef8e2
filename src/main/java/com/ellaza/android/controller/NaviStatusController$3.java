package com.ellaza.android.controller;

class NaviStatusController$3 implements java.lang.Runnable {
	final com.ellaza.android.controller.NaviStatusController this$0;

	NaviStatusController$3(com.ellaza.android.controller.NaviStatusController controller) {
		super();
		this.this$0 = controller;
	}

	@Override
	public void run() {
		// Turns UNTRACK_NAVI on; TRACK_NAVI is left as it was.
		com.ellaza.android.controller.NaviStatus.UNTRACK_NAVI.setActive(true);
	}
}
