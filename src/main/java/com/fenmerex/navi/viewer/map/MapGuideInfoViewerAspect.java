/*
 * Extends MapGuideInfoViewer from outside the class. After each of its constructors, pretreatment
 * fills in the expand sub-viewer if it is still null and registers three receivers that send
 * navigation events to the viewer's update methods. createInjector supplies the InjectViewListener
 * mixed into the viewer. The static initializer makes one aspect instance, and aspectOf hands it
 * out.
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
 * MapGuideInfoViewer 的切面: 构造后补全路口放大图子 Viewer, 并为其 @Monitor 方法登记事件。
 */
@Aspect
public class MapGuideInfoViewerAspect {

	private static final EventManager eventManager = EventManager.getInstance();

	/**
	 * Runs once per constructed viewer after its constructor body, so an expand viewer that is
	 * already set is kept.
	 */
	@After("initialization(com.fenmerex.navi.viewer.map.MapGuideInfoViewer.new(..))")
	public void pretreatment(JoinPoint jp) {
		MapGuideInfoViewer viewer = (MapGuideInfoViewer) jp.getThis();
		if (viewer.mapExpandViewer == null) {
			viewer.mapExpandViewer = new MapExpandViewer();
		}
		// Track changes and data changes both refresh the navigation info; GPS status changes
		// below refresh the GPS mode display instead.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<MapGuideInfoViewer>(viewer) {
			@Override
			protected void doInvoke(MapGuideInfoViewer target) {
				target.updateNaviInfo();
			}
		}, MsgID.fdnavi_event_navi_track_change, MsgID.fdnavi_event_navi_data_change);
		eventManager.storeMonitorEvent(new ViewerEventReceiver<MapGuideInfoViewer>(viewer) {
			@Override
			protected void doInvoke(MapGuideInfoViewer target) {
				target.updateGPSMode();
			}
		}, MsgID.fdnavi_event_navi_gps_status_change);
		// updateInfo is registered for the same two events as updateNaviInfo, so each such event
		// reaches both methods.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<MapGuideInfoViewer>(viewer) {
			@Override
			protected void doInvoke(MapGuideInfoViewer target) {
				target.updateInfo();
			}
		}, MsgID.fdnavi_event_navi_data_change, MsgID.fdnavi_event_navi_track_change);
	}

	@DeclareMixin("com.fenmerex.navi.viewer.map.MapGuideInfoViewer")
	InjectViewListener createInjector(final MapGuideInfoViewer jpThis) {
		return new InjectViewListener() {
			@Override
			public void injectView() {
				new ViewFinder(jpThis.getContentView());
			}

			@Override
			public void injectViewToSubViewer() {
				new ViewFinder(jpThis.getContentView());
			}
		};
	}

	/**
	 * Stays null if construction threw; the throwable is then kept for the exception in aspectOf.
	 */
	public static MapGuideInfoViewerAspect ajc$perSingletonInstance = null;
	private static Throwable ajc$initFailureCause;

	static {
		try {
			ajc$perSingletonInstance = new MapGuideInfoViewerAspect();
		} catch (Throwable e) {
			ajc$initFailureCause = e;
		}
	}

	/**
	 * Throws, with the cause kept by the static initializer, when the instance could not be made.
	 */
	public static MapGuideInfoViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.map.MapGuideInfoViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * Lets callers test for the instance without catching the exception that aspectOf throws.
	 */
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
}
