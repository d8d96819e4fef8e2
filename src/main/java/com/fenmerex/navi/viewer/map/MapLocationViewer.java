/*
 * Drives the map location button. A click moves any mode that does not follow the car to LOCK, and
 * when the car is already followed it toggles between LOCK and HEAD_UP_2D. The button's selected
 * and activated states mirror the current lock mode. They are refreshed on appear, after each
 * click, and whenever LockMapManager reports a mode change.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;

import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * 浏览地图的定位按钮: 未跟随车位时点击回到车位(北向上); 已跟随时在北向上与车头向上之间切换。
 * 按钮选中表示跟随车位, 激活表示车头向上。内容视图是上级布局中的按钮。
 */
public class MapLocationViewer extends MyBaseViewer implements View.OnClickListener {

	/**
	 * LockMapManager keeps mode listeners weakly, so the field holds this one. The button state is
	 * set on the main thread.
	 */
	private final Listener.SimpleListener<LockMapMode> lockListener = new Listener.SimpleListener<LockMapMode>() {
		@Override
		public void onEvent(LockMapMode mode) {
			GlobalUtil.getHandler().post(new Runnable() {
				@Override
				public void run() {
					updateState();
				}
			});
		}
	};

	@Override
	public void appear() {
		if (isInitViewer()) {
			// Registered only on the viewer's first init rather than on every appear, so the
			// listener is not added again each time the button reappears.
			LockMapManager.getInstance().addLockCarListeners(lockListener);
		}
		if (isViewChange()) {
			getContentView().setOnClickListener(this);
		}
		updateState();
	}

	@Override
	public void onClick(View v) {
		LockMapMode mode = LockMapManager.getInstance().getMode();
		LockMapMode next;
		// Only LOCK leads to HEAD_UP_2D. Both non-following modes and following modes other than
		// LOCK, such as other heading-up modes, go to LOCK.
		if (!mode.isLockWorldCenter()) {
			next = LockMapMode.LOCK;
		} else if (mode == LockMapMode.LOCK) {
			next = LockMapMode.HEAD_UP_2D;
		} else {
			next = LockMapMode.LOCK;
		}
		MapController.InstanceHolder.mapController.lockMapMode(next);
		// Refreshes at once instead of waiting for the listener's posted callback, so the button
		// reacts without delay.
		updateState();
	}

	private void updateState() {
		View view = getContentView();
		if (view == null) {
			return;
		}
		LockMapMode mode = LockMapManager.getInstance().getMode();
		view.setSelected(mode.isLockWorldCenter());
		view.setActivated(mode.isLockHeading());
	}
}
