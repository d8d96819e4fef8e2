package com.ellaza.android.controller;

/**
 * Sets the walk-navigation status to the walk-mode value captured when this task was created.
 */
class NaviStatusController$1 implements java.lang.Runnable {
	final com.ellaza.android.controller.NaviStatusController this$0;
	final boolean val$isWalkMode;

	NaviStatusController$1(com.ellaza.android.controller.NaviStatusController controller, boolean isWalkMode) {
		super();
		this.this$0 = controller;
		this.val$isWalkMode = isWalkMode;
	}

	@Override
	public void run() {
		com.ellaza.android.controller.NaviStatus.NAVI_WALK.setActive(this.val$isWalkMode);
	}
}
