/*
 * Zooms the map one step per button press and keeps each button enabled only while a step in its
 * direction is possible and operation is allowed. refreshButtons compares the camera's current
 * level with its maximum and minimum. It runs after each click, on appear, and when operation
 * changes. It also runs, posted to the main thread, on every zoom event from the camera listener
 * registered on the first appear.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;

import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapZoomEventInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * 地图缩放条: 放大、缩小一级; 到达最大或最小级别时对应按钮不可用。
 */
public class MapZoomViewer extends MyBaseViewer implements View.OnClickListener {

	private View btn_zoomin;
	private View btn_zoomout;

	/** false 时不可放大缩小, 两个按钮都不可用 */
	private boolean operation = true;

	/**
	 * The camera keeps its zoom listeners weakly, so this field holds the listener for the life of
	 * the viewer. Zoom events may come from the render thread; the buttons are updated on the main
	 * thread.
	 */
	private final Listener.GenericListener<MapZoomEventInfo> zoomListener = new Listener.GenericListener<MapZoomEventInfo>() {
		@Override
		public void onEvent(MapZoomEventInfo event) {
			GlobalUtil.getHandler().post(new Runnable() {
				@Override
				public void run() {
					refreshButtons();
				}
			});
		}
	};

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_widget_zoom_portrait;
		myViewerParam.layoutCount = 1;
	}

	@Override
	public void appear() {
		if (isInitViewer()) {
			MapCameraManager.getInstance().addZoomListener(zoomListener);
		}
		if (isViewChange()) {
			View view = getContentView();
			btn_zoomin = view.findViewById(R.id.btn_zoomin);
			btn_zoomout = view.findViewById(R.id.btn_zoomout);
			btn_zoomin.setOnClickListener(this);
			btn_zoomout.setOnClickListener(this);
		}
		refreshButtons();
	}

	@Override
	public void onClick(View v) {
		// With operation off the buttons are already disabled; this check also drops any click
		// that still reaches the handler.
		if (!operation) {
			return;
		}
		if (v.getId() == R.id.btn_zoomin) {// 放大
			MapController.InstanceHolder.mapController.zoomIn(true);
		} else if (v.getId() == R.id.btn_zoomout) {// 缩小
			MapController.InstanceHolder.mapController.zoomIn(false);
		}
		// Refreshed right away from the camera's level after the zoom request.
		refreshButtons();
	}

	/**
	 * 是否可以放大缩小。
	 */
	public void setOperation(boolean operation) {
		this.operation = operation;
		refreshButtons();
	}

	public void setViewVisibility(int visibility) {
		getContentView().setVisibility(visibility);
	}

	private void refreshButtons() {
		// Both buttons are bound together in appear; before that there is nothing to update.
		if (btn_zoomin == null) {
			return;
		}
		MapCameraManager camera = MapCameraManager.getInstance();
		float level = camera.getZoomLevel();
		// The comparison uses float levels. Example: at level 17.5 with a maximum of 18, zoom-in
		// stays enabled; at exactly 18 it is disabled.
		btn_zoomin.setEnabled(operation && level < camera.getMaxZoomLevel());
		btn_zoomout.setEnabled(operation && level > camera.getMinZoomLevel());
	}
}
