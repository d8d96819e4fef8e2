/*
 * Makes a button supplied by the parent re-lock the map on the vehicle. The click listener is
 * attached when the content view changes, and each click asks MapController for LockMapMode.LOCK.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;

import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.LockMapMode;

/**
 * 回到车位按钮: 点击后地图重新以车位为中心并跟随车位。内容视图是上级布局中的按钮
 * (上级以 finderViewer 指定)。
 */
public class MapToLocationViewer extends MyBaseViewer implements View.OnClickListener {

	@Override
	public void appear() {
		if (isViewChange()) {
			getContentView().setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.LOCK);
	}
}
