/*
 * Saves the map's state when its page is left going forward and puts it back when the page is
 * returned to. onStop captures the lock mode, the annotation panel state and its POI, and the
 * camera center, zoom and heading, and sets alreadySave. appear restores only when a save exists
 * and the target is coming back, then clears the flag, so each save is applied at most once. An
 * open annotation panel wins over a plain map restore. Pages other than the browse, guide and
 * simulation viewers get their zoom level back either way.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.viewer.map.BrowseMapViewer;
import com.fenmerex.navi.viewer.map.GuideMapViewer;
import com.fenmerex.navi.viewer.map.SimulationMapViewer;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.CommonViewerInterceptor;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.mapdal.NdsPoint;

/**
 * 地图页面切换保存状态.
 */
public class MapRestoreViewerInterceptor extends CommonViewerInterceptor {
	private final MapCameraManager mapCameraManager = MapCameraManager.getInstance();
	/** 是否还原标注面板。 */
	private boolean panelRestorable = true;
	/** 是否地图回复，如果panel有弹出，此变量无意义。 */
	private boolean mapRestorable = false;
	private boolean isPanelRestorable() {
		return panelRestorable;
	}
	/**
	 * 设置是否恢复panel。
	 * @param panelRestorable
	 */
	public void setPanelRestorable(boolean panelRestorable) {
		this.panelRestorable = panelRestorable;
	}

	private boolean isMapRestorable() {
		return mapRestorable;
	}
	/**
	 * 设置是否恢复地图属性。
	 * @param mapRestorable
	 */
	public void setMapRestorable(boolean mapRestorable) {
		this.mapRestorable = mapRestorable;
	}

	/** 地图锁定方式 */
	private LockMapMode lockMapMode;
	private boolean annotationPanelState;
	private Poi annotationPanelDate;
	private float zoomLevel;
	private NdsPoint mapCenter;
	private float heading;
	private boolean alreadySave = false;


	public MapRestoreViewerInterceptor(BaseViewer target) {
		super(target);
		lockMapMode = LockMapMode.UNLOCK;
		annotationPanelState = false;
		annotationPanelDate = null;
		// A zoom of -1 marks "not saved yet". appear never applies it, because restoring requires
		// alreadySave.
		zoomLevel = -1;
	}
	@Override
	public void appear() {
		super.appear();
		// 此处代码是, 想判断本页面 是否已经执行过"保存操作".
		if( alreadySave && target.isBacking() ) {
			alreadySave = false;
			// 读取在 onStop () 时的, 保存地图参数.
			if(Log.isLoggable(LogTag.MAP_RESTORE, 2)){
				Log.d(LogTag.MAP_RESTORE, " -->> " +
						", this = " + this +
						", lockMapMode = " + lockMapMode +
						", annotationPanelState = " + annotationPanelState +
						", annotationPanelDate = " + annotationPanelDate +
						", zoomLevel = " + zoomLevel +
						", mapCenter = " + mapCenter +
						", heading = " + heading +
						", isPanelRestorable() = " + isPanelRestorable() +
						", isMapRestorable() = " + isMapRestorable() 
						);	
			}
			// 保存的地图参数, 按顺序, 逐个写入地图.
			MapController.InstanceHolder.mapController.lockMapMode(lockMapMode, annotationPanelState);
			// 如果panel需要还原。
			if (isPanelRestorable() && annotationPanelState) {
					mapCameraManager.setWorldCenter(annotationPanelDate.getPoint());
					mapCameraManager.setZoomLevel(zoomLevel);
					mapCameraManager.setHeading(heading);
					AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
					AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiObject(annotationPanelDate);
			} else {
				// 地图还原
				if (isMapRestorable() ) {
					mapCameraManager.setWorldCenter(mapCenter);
					mapCameraManager.setZoomLevel(zoomLevel);
					mapCameraManager.setHeading(heading);
				}
			}

			// 非浏览、导航、模拟地图页面, 单独还原缩放级别.
			if( !(target instanceof BrowseMapViewer) &&
					!(target instanceof GuideMapViewer) &&
					!(target instanceof SimulationMapViewer) ){
				mapCameraManager.setZoomLevel(zoomLevel);
			}
		}
	}

	@Override
	public void onStop() {
		// Only a forward navigation saves state. A stop caused by going back leaves the earlier
		// save untouched.
		if( target.isGoing() ) {
			saveMapInfo();
		}
		super.onStop();
	}


	/**
	 * 保存地图状态参数.
	 */
	public void saveMapInfo() {
		LockMapMode mapMode = LockMapManager.getInstance().getMode();
		lockMapMode = mapMode;
		
		// 是否有标注点面板.
		annotationPanelState = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState();
		annotationPanelDate = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
		mapCenter = mapCameraManager.getWorldCenterNds();
		zoomLevel = mapCameraManager.getZoomLevel();
		heading = mapCameraManager.getHeading();
		
		alreadySave = true;
		
		if(Log.isLoggable(LogTag.MAP_RESTORE, 2)){
			Log.d(LogTag.MAP_RESTORE, " -->> " +
					", this = " + this +
					", lockMapMode = " + lockMapMode +
					", annotationPanelState = " + annotationPanelState +
					", annotationPanelDate = " + annotationPanelDate +
					", zoomLevel = " + zoomLevel +
					", mapCenter = " + mapCenter +
					", heading = " + heading
					);	
		}
		
	}

}
