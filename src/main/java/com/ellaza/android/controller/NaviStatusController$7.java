package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;

class NaviStatusController$7 implements Listener.SuccinctListener {
	final com.ellaza.android.controller.NaviStatusController this$0;
	final boolean val$isAuto;

	NaviStatusController$7(com.ellaza.android.controller.NaviStatusController controller, boolean isAuto) {
		super();
		this.this$0 = controller;
		this.val$isAuto = isAuto;
	}

	@Override
	public void onEvent() {
		// Only exit navigation once the app is back in the foreground
		if (!GlobalUtil.isBackGround()) {
			this.this$0.isAutoExitNavi = this.val$isAuto;
			this.this$0.exitNaviRun();
		}
		// Cleared in both branches. If the app is still in the background, the pending exit is
		// dropped rather than retried.
		this.this$0.backGroundListener = null;
	}
}
