package com.ellaza.android.controller;

class NaviStatusController$6 implements java.lang.Runnable {
	final com.ellaza.android.controller.NaviStatusController this$0;
	final boolean val$simulation;

	NaviStatusController$6(com.ellaza.android.controller.NaviStatusController controller, boolean simulation) {
		super();
		this.this$0 = controller;
		this.val$simulation = simulation;
	}

	@Override
	public void run() {
		// Exactly one of REAL_NAVI and SIMULATING ends up on, chosen by the captured flag. With
		// simulation true, only SIMULATING is on.
		com.ellaza.android.controller.NaviStatus.REAL_NAVI.setActive(!this.val$simulation);
		com.ellaza.android.controller.NaviStatus.SIMULATING.setActive(this.val$simulation);
		com.ellaza.android.controller.NaviStatus.NAVIGATING.setActive(true);
	}
}
