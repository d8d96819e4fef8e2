/*
 * A singleton aspect that gives ReportChoosePointViewer an InjectViewListener through a mixin and
 * prepares the viewer when that injector is created. Preparation fills any null sub-viewer field
 * with a new instance. It also registers three event receivers that call the viewer's map-move,
 * point-info and zoom handlers. Both injection callbacks build a ViewFinder over the viewer's
 * current content view. aspectOf returns the single instance made in the static initializer, or
 * throws if that creation failed.
 */
package com.fenmerex.navi.viewer.report;

import com.fenmerex.navi.viewer.map.MapPopViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.msg.MsgID;
import com.limpidj.android.anno.Monitor;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;


import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
 * ReportChoosePointViewer 的切面: 补全子 Viewer, 为其 @Monitor 方法登记事件, 并提供视图注入。
 */
@Aspect
public class ReportChoosePointViewerAspect {

	private static final EventManager eventManager = EventManager.getInstance();

	/**
	 * The viewer's constructor hands no join point to this aspect, so the injector, which the
	 * viewer makes once before its first appear, prepares it: sub-viewers still null get a new
	 * instance and the @Monitor methods are registered for this instance.
	 */
	@DeclareMixin("com.fenmerex.navi.viewer.report.ReportChoosePointViewer")
	InjectViewListener createInjector(final ReportChoosePointViewer jpThis) {
		// Preparation runs before the listener is returned, so the sub-viewers exist by the time
		// view injection reaches them.
		prepare(jpThis);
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
	 * Existing sub-viewers are kept and only null fields get a new instance, so this works when
	 * some fields are already set.
	 */
	private void prepare(ReportChoosePointViewer viewer) {
		if (viewer.mapZoomViewer == null) {
			viewer.mapZoomViewer = new MapZoomViewer();
		}
		if (viewer.mapScaleViewer == null) {
			viewer.mapScaleViewer = new MapScaleViewer();
		}
		if (viewer.mapLocationViewer == null) {
			viewer.mapLocationViewer = new MapToLocationViewer();
		}
		if (viewer.mapPopViewer == null) {
			viewer.mapPopViewer = new MapPopViewer();
		}
		// Each receiver is bound to this viewer instance, and one receiver can serve several
		// message IDs; for example, both choose-point messages call updatePoiInfo.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<ReportChoosePointViewer>(viewer) {
			@Override
			protected void doInvoke(ReportChoosePointViewer target) {
				target.mapMoveChange();
			}
		}, MsgID.fdnavi_event_map_man_move_change);
		eventManager.storeMonitorEvent(new ViewerEventReceiver<ReportChoosePointViewer>(viewer) {
			@Override
			protected void doInvoke(ReportChoosePointViewer target) {
				target.updatePoiInfo();
			}
		}, MsgID.fdnavi_event_map_report_choose_point_operation, MsgID.fdnavi_event_map_report_choose_point_update);
		eventManager.storeMonitorEvent(new ViewerEventReceiver<ReportChoosePointViewer>(viewer) {
			@Override
			protected void doInvoke(ReportChoosePointViewer target) {
				target.event_map_zoom_change();
			}
		}, MsgID.fdnavi_event_map_zoom_change, MsgID.fdnavi_event_map_scale_change);
	}

	/**
	 * Set once by the static block; stays null if the constructor threw.
	 */
	public static ReportChoosePointViewerAspect ajc$perSingletonInstance = null;
	private static Throwable ajc$initFailureCause;

	static {
		try {
			ajc$perSingletonInstance = new ReportChoosePointViewerAspect();
		} catch (Throwable e) {
			ajc$initFailureCause = e;
		}
	}

	/**
	 * Throws, with the cause kept by the static initializer, when the instance could not be made.
	 */
	public static ReportChoosePointViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.report.ReportChoosePointViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		// Reports whether the static initializer managed to create the instance.
		return ajc$perSingletonInstance != null;
	}
}
