package com.fenmerex.navi.viewer.map;

import android.view.View;

import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapHeadingEventInfo;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * 指南针: 随地图旋转指向北方; 点击后地图转回北向上。内容视图是上级布局中的指南针区域。
 */
public class MapCompassViewer extends MyBaseViewer implements View.OnClickListener {

	/**
	 * Held here because the camera keeps rotation listeners weakly. The view turns on the main
	 * thread.
	 */
	private final Listener.GenericListener<MapHeadingEventInfo> headingListener = new Listener.GenericListener<MapHeadingEventInfo>() {
		@Override
		public void onEvent(MapHeadingEventInfo event) {
			GlobalUtil.getHandler().post(new Runnable() {
				@Override
				public void run() {
					updateHeading();
				}
			});
		}
	};

	@Override
	public void appear() {
		if (isInitViewer()) {
			MapCameraManager.getInstance().addRotationListener(headingListener);
		}
		if (isViewChange()) {
			getContentView().setOnClickListener(this);
		}
		updateHeading();
	}

	/**
	 * Heading-up modes keep turning the map with the car, so they give way to the north-up lock;
	 * otherwise only the heading is reset.
	 */
	@Override
	public void onClick(View v) {
		if (LockMapManager.getInstance().getMode().isLockHeading()) {
			MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.LOCK);
		} else {
			MapController.InstanceHolder.mapController.setHeading(0);
		}
	}

	/**
	 * The map heading is clockwise from north (0..360), so the needle turns the other way; a map
	 * turned to 90 shows north at -90.
	 */
	private void updateHeading() {
		View view = getContentView();
		if (view == null) {
			return;
		}
		view.setRotation(-MapCameraManager.getInstance().getHeading());
	}
}
