/*
 * AspectJ aspect run after each GuideMapViewer constructor. It fills each sub-viewer field still
 * null. It also registers receivers that call the viewer's handlers for navigation, track,
 * map-lock, restriction, annotation, record, junction and skin events. A mixin makes
 * GuideMapViewer an InjectViewListener whose two methods create a ViewFinder over its content
 * view. The static initializer creates a single aspect instance; aspectOf returns it and hasAspect
 * reports whether creation succeeded.
 */
package com.fenmerex.navi.viewer.map;

import com.limpidj.android.anno.Monitor;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;


import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;
import com.fenmerex.navi.msg.MsgID;

/**
 * GuideMapViewer 的切面: 构造后补全子 Viewer, 并为其 @Monitor 方法登记事件。
 */
@Aspect
public class GuideMapViewerAspect {

	/**
	 * Fetched once when the aspect class loads; every receiver below is stored in this one
	 * manager.
	 */
	private static final EventManager eventManager = EventManager.getInstance();

	/**
	 * Runs after each GuideMapViewer constructor (the constructor hands over its join point).
	 * Only sub-viewers still null get a new instance; every instance registers its own receivers,
	 * with the event ids of the @Monitor annotations.
	 */
	@After("initialization(com.fenmerex.navi.viewer.map.GuideMapViewer.new(..))")
	public void pretreatment(JoinPoint jp) {
		// getThis is the object just constructed, so its fields are reached after the constructor
		// body has run.
		GuideMapViewer viewer = (GuideMapViewer) jp.getThis();
		// Null checks keep any sub-viewer the constructor already made, so a field set in
		// GuideMapViewer stays as it is.
		if (viewer.mapGuideInfoViewer == null) {
			viewer.mapGuideInfoViewer = new MapGuideInfoViewer();
		}
		if (viewer.mapZoomViewer == null) {
			viewer.mapZoomViewer = new MapZoomViewer();
		}
		if (viewer.mapScaleViewer == null) {
			viewer.mapScaleViewer = new MapScaleViewer();
		}
		if (viewer.mapGuidePoiDetailViewer == null) {
			viewer.mapGuidePoiDetailViewer = new MapGuidePoiDetailViewer();
		}
		if (viewer.mapGuideRestrictedViewer == null) {
			viewer.mapGuideRestrictedViewer = new MapGuideRestrictedViewer();
		}
		if (viewer.mapHighWayViewer == null) {
			viewer.mapHighWayViewer = new MapHighWayViewer();
		}
		if (viewer.mapGuideBottomBarViewer == null) {
			viewer.mapGuideBottomBarViewer = new MapGuideBottomBarViewer();
		}
		if (viewer.mapNaviSettingViewer == null) {
			viewer.mapNaviSettingViewer = new MapNaviSettingViewer();
		}
		if (viewer.bootSettingMoreViewer == null) {
			viewer.bootSettingMoreViewer = new BootSettingMoreViewer();
		}
		if (viewer.mapTruckLimitDetailViewer == null) {
			viewer.mapTruckLimitDetailViewer = new MapTruckLimitDetailViewer();
		}
		if (viewer.mapToolsViewer == null) {
			// The mapToolsViewer field receives a MapTools2Viewer instance.
			viewer.mapToolsViewer = new MapTools2Viewer();
		}
		if (viewer.mapExtendToolsViewer == null) {
			viewer.mapExtendToolsViewer = new MapExtendToolsViewer();
		}
		if (viewer.mapTruckOnRouteViewer == null) {
			viewer.mapTruckOnRouteViewer = new MapTruckOnRouteViewer();
		}
		if (viewer.mapStatusBarViewer == null) {
			viewer.mapStatusBarViewer = new MapStatusBarViewer();
		}
		if (viewer.switchRoadViewer == null) {
			viewer.switchRoadViewer = new SwitchRoadViewer();
		}
		if (viewer.mapRouteJudgeViewer == null) {
			viewer.mapRouteJudgeViewer = new MapRouteJudgeViewer();
		}
		if (viewer.mapSafetyCallViewer == null) {
			viewer.mapSafetyCallViewer = new MapSafetyCallViewer();
		}
		if (viewer.mapNaviReportViewer == null) {
			viewer.mapNaviReportViewer = new MapNaviReportViewer();
		}
		if (viewer.mapNaviReportSuccessViewer == null) {
			viewer.mapNaviReportSuccessViewer = new MapNaviReportSuccessViewer();
		}
		if (viewer.smallMapViewer == null) {
			viewer.smallMapViewer = new SmallMapViewer();
		}

		// Each receiver holds the viewer and calls one of its handlers whenever any of the listed
		// event ids fires.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
			@Override
			protected void doInvoke(GuideMapViewer target) {
				target.updateUI();
			}
		}, MsgID.fdnavi_event_navi_data_change, MsgID.fdnavi_event_navi_track_change);
		// A navi-track-change event reaches three handlers in this aspect, updateUI, onTrackChange
		// and updateJunction, each through its own receiver.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
			@Override
			protected void doInvoke(GuideMapViewer target) {
				target.onTrackChange();
			}
		}, MsgID.fdnavi_event_navi_track_change);
		eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
			@Override
			protected void doInvoke(GuideMapViewer target) {
				target.onAdjustMap();
			}
		}, MsgID.fdnavi_event_truck_adjust_map);
		eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
			@Override
			protected void doInvoke(GuideMapViewer target) {
				target.onReceiveRestriction();
			}
		}, MsgID.fdnavi_event_restriction_data_success);
		eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
			@Override
			protected void doInvoke(GuideMapViewer target) {
				target.mapLockCarChange();
			}
		}, MsgID.fdnavi_event_map_lockcar_change);
		// These three ids appear in no other registration here, so within this aspect they only
		// trigger updateBtnZoom.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
			@Override
			protected void doInvoke(GuideMapViewer target) {
				target.updateBtnZoom();
			}
		}, MsgID.fdnavi_event_truck_on_route_info, MsgID.fdnavi_event_navi_tap_restriction, MsgID.fdnavi_event_navi_poi_restriction);
		eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
			@Override
			protected void doInvoke(GuideMapViewer target) {
				target.updateMapReportViewerState();
			}
		}, MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update);
		eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
			@Override
			protected void doInvoke(GuideMapViewer target) {
				target.naviRecordTrackChange();
			}
		}, MsgID.fdnavi_event_map_record_track_change, MsgID.fdnavi_event_map_record_time_change);
		eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
			@Override
			protected void doInvoke(GuideMapViewer target) {
				target.updateJunction();
			}
		}, MsgID.fdnavi_event_navi_track_change, MsgID.fdnavi_event_navi_refreshJunction);
		eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
			@Override
			protected void doInvoke(GuideMapViewer target) {
				target.updateNaviSkin();
			}
		}, MsgID.fdnavi_event_navi_skin_mode_changed);
	}

	@DeclareMixin("com.fenmerex.navi.viewer.map.GuideMapViewer")
	InjectViewListener createInjector(final GuideMapViewer jpThis) {
		return new InjectViewListener() {
			@Override
			public void injectView() {
				// Both methods do the same thing: they construct a ViewFinder over the content
				// view current at call time.
				new ViewFinder(jpThis.getContentView());
			}

			@Override
			public void injectViewToSubViewer() {
				new ViewFinder(jpThis.getContentView());
			}
		};
	}

	/**
	 * Set once by the static block; it stays null if the constructor threw, and aspectOf then
	 * reports that.
	 */
	public static GuideMapViewerAspect ajc$perSingletonInstance = null;
	private static Throwable ajc$initFailureCause;

	static {
		try {
			ajc$perSingletonInstance = new GuideMapViewerAspect();
		} catch (Throwable e) {
			// The failure is kept instead of rethrown, so class initialization still completes.
			ajc$initFailureCause = e;
		}
	}

	/**
	 * Throws, with the cause kept by the static initializer, when the instance could not be made.
	 */
	public static GuideMapViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.map.GuideMapViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * True exactly when the static block created the instance.
	 */
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
}
