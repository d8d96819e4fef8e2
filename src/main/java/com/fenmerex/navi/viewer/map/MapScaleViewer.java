package com.fenmerex.navi.viewer.map;

import android.view.View;

import com.fenmerex.navi.util.customview.MyScaleView;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapZoomEventInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * 比例尺: 显示当前放大级别对应的距离, 标尺长度为该距离在地图上的像素长度。
 */
public class MapScaleViewer extends MyBaseViewer {

	private MyScaleView view_scale;

	/**
	 * Held here because the camera keeps zoom listeners weakly. The bar is redrawn on the main
	 * thread.
	 */
	private final Listener.GenericListener<MapZoomEventInfo> zoomListener = new Listener.GenericListener<MapZoomEventInfo>() {
		@Override
		public void onEvent(MapZoomEventInfo event) {
			GlobalUtil.getHandler().post(new Runnable() {
				@Override
				public void run() {
					updateScale();
				}
			});
		}
	};

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_widget_scale_portrait;
		myViewerParam.layoutCount = 1;
	}

	@Override
	public void appear() {
		if (isInitViewer()) {
			MapCameraManager.getInstance().addZoomListener(zoomListener);
		}
		if (isViewChange()) {
			view_scale = (MyScaleView) getContentView().findViewById(R.id.view_scale);
		}
		updateScale();
	}

	/**
	 * 显示或隐藏比例尺(隐藏时保留位置)。
	 */
	public void show(boolean isShow) {
		getContentView().setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
		if (isShow) {
			updateScale();
		}
	}

	/**
	 * The scale for the integer zoom level comes from MapManager, in metres; for example level 12
	 * gives 200 m, drawn as long as 200 m are at the current zoom.
	 */
	private void updateScale() {
		if (view_scale == null) {
			return;
		}
		MapManager mapManager = MapManager.getInstance();
		int level = (int) MapCameraManager.getInstance().getZoomLevel();
		int metres = mapManager.getScale(level);
		view_scale.setmWidth(mapManager.meter2Pixel(metres));
		view_scale.setmScaleString(mapManager.getScaleDesc(level));
		view_scale.invalidate();
	}
}
