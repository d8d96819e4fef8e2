/*
 * Keeps at most one route arrow on the map. setArrowInfo stores the latest ArrowInfo and then
 * either replaces the overlay or removes it. Replacement happens only when the info reports that
 * it needs an update and is valid. A zoom listener, registered by the singleton's constructor,
 * switches the arrow width between two dimensions at zoom level 15.
 */
package com.ellaza.android.manager.overlay;

import android.graphics.Color;

import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapZoomEventInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.map.ArrowOverlay;
import com.ellaza.navi.ArrowInfo;

public class RouteArrowOverlayManager {
	/**保存调用接口生成的箭头信息*/
	private ArrowInfo arrowInfo;
	/**保存已经生成的箭头图形信息*/
	private ArrowCommonOverlay arrowCommonOverlay;
	private OverlayManager overlayManager;
	/**箭头图形的显示状态*/
	private boolean show;
	
	private MapCameraManager mapCameraManager = MapCameraManager.getInstance();

	private static final float MARK_LIMIT = 15;
	/**
	 * The cast to ArrowOverlay holds because createMark always sets one. Zoom 15 or above uses OM2
	 * and below uses OM19, e.g. zoom 14.5 gives OM19.
	 */
	private Listener.GenericListener<MapZoomEventInfo> zoomListener = new Listener.GenericListener<MapZoomEventInfo>() {
		@Override
		public void onEvent(MapZoomEventInfo changedEvent) {
			if(arrowCommonOverlay != null){
				float level = mapCameraManager.getZoomLevel();
				((ArrowOverlay)arrowCommonOverlay.getMark()).setWidth(LayoutUtils.getPxByDimens(level >= MARK_LIMIT ? R.dimen.fdnavi_OM2 : R.dimen.fdnavi_OM19));
			}		
		}
	};

	
	public static RouteArrowOverlayManager getInstance(){
		return InstanceHolder.INSTANCE;
	}
	
	private RouteArrowOverlayManager() {
		overlayManager = OverlayManager.getInstance();
		mapCameraManager.addZoomListener(zoomListener);
	}


	
	public static class InstanceHolder {
		private static final RouteArrowOverlayManager INSTANCE = new RouteArrowOverlayManager();
	}

	/**
	 * 保存arrowInfo信息并显示出来
	 */
	public void setArrowInfo(ArrowInfo arrowInfo){
		this.arrowInfo = arrowInfo;
		if(arrowInfo != null){
			showArrow();
		}else{			
			dismissArrow();
		}
	}
	
	/**
	 * Moves the arrow's overlay to layer 1, away from the layer 0 set in createMark. With no arrow
	 * it does nothing.
	 */
	public synchronized void setLayer(){
		if(arrowCommonOverlay != null && arrowCommonOverlay.getOverlay() != null){
			arrowCommonOverlay.getOverlay().setLayer(1);
		}
	}

	/**
	 * 绘制箭头
	 */
	protected synchronized void showArrow() {
		if (arrowInfo != null && arrowInfo.needUpdate() && arrowInfo.valid()) {
			if(arrowCommonOverlay != null){
				// The old arrow is removed before the new one is added, so no more than one stays
				// registered.
				overlayManager.remove(arrowCommonOverlay);
			}
			arrowCommonOverlay = new ArrowCommonOverlay(arrowInfo);
			overlayManager.add(arrowCommonOverlay);
		}
	}
	
	/**
	 * 删除箭头
	 */
	protected synchronized void dismissArrow(){
		overlayManager.remove(arrowCommonOverlay);
		arrowCommonOverlay = null;
	}

	/**
	 * 箭头overlay类
	 */
	private class ArrowCommonOverlay extends
			CommonMark<ArrowInfo> {
		public ArrowCommonOverlay(ArrowInfo origin) {
			super(origin);
		}

		@Override
		public void createMark() {
			ArrowOverlay overlay = new ArrowOverlay(getOrigin());
			
			// Starts at OM19 whatever the zoom, and the zoom listener adjusts it on the next zoom
			// change.
			overlay.setWidth(LayoutUtils.getPxByDimens(R.dimen.fdnavi_OM19));
			overlay.setColor(Color.parseColor("#ffecfffd"));
			overlay.setBorderColor(Color.parseColor("#ff367973"));
			overlay.setSideFaceColor(Color.parseColor("#ff61b5ae"));
			overlay.setLayer(0);
			overlay.enableBorder(true);
			overlay.setHeight(15);
			setMark(overlay);
		}

		@Override
		public int getzLevel() {
			return OverlayPriority.OVERLAY_PRIORITY_ARROR;
		}
	}
}
