/*
 * Acts as a singleton aspect for SettingElectronicEyePoiSelectedViewer. After each viewer is
 * constructed, it creates any missing zoom and TMC sub viewers. It also registers two receivers
 * with EventManager, mapping message ids to updatePoiInfo and maoMoveChange. The viewer's
 * InjectViewListener calls are served by the mixin that createInjector returns. The singleton is
 * created in the static initializer; any failure there is kept and reported by aspectOf.
 */
package com.fenmerex.navi.viewer.setting;

import com.fenmerex.navi.viewer.map.MapTmcViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.msg.MsgID;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SettingElectronicEyePoiSelectedViewerAspect {
	/**
	 * Keeps the throwable from singleton creation so that aspectOf can attach it as the cause.
	 */
	private static Throwable ajc$initFailureCause;
	public static SettingElectronicEyePoiSelectedViewerAspect ajc$perSingletonInstance;

	static {
		// The catch stops class initialization from failing. The error surfaces later as a
		// NoAspectBoundException from aspectOf.
		try {
			ajc$postClinit();
		} catch (Throwable throwable) {
			ajc$initFailureCause = throwable;
		}
	}

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new SettingElectronicEyePoiSelectedViewerAspect();
	}

	public static SettingElectronicEyePoiSelectedViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.setting.SettingElectronicEyePoiSelectedViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}


	private static final BasicManager basicManager = BasicManager.getInstance();
	private static final EventManager eventManager = EventManager.getInstance();
	

	/**
	 * The viewer's constructor also calls this directly with its own join point, so it runs once
	 * for each new viewer.
	 */
	@After("initialization(com.fenmerex.navi.viewer.setting.SettingElectronicEyePoiSelectedViewer.new(..))")
	public void pretreatment(final JoinPoint jp) {

		SettingElectronicEyePoiSelectedViewer viewer = (SettingElectronicEyePoiSelectedViewer) jp.getThis();
		// Existing sub viewers are kept; only null fields get new instances.
		if (viewer.mapZoomViewer == null) {
			viewer.mapZoomViewer = new MapZoomViewer();
		}
		if (viewer.mapTmcViewer == null) {
			viewer.mapTmcViewer = new MapTmcViewer();
		}
		// The Monitor is built by hand to match the annotation on updatePoiInfo, with no page
		// filters and receive flag 0. The receiver is bound to this viewer instance.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SettingElectronicEyePoiSelectedViewer>(
				(SettingElectronicEyePoiSelectedViewer)jp.getThis()) {

			@Override
			protected void doInvoke(SettingElectronicEyePoiSelectedViewer jpThis) {
				jpThis.updatePoiInfo();
			}

		}, new Monitor() {

			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update };
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[0];
			}

			@Override
			public int receiveFlag() {
				return 0;
			}
		});
		// Same pattern for the map-move message, routed to maoMoveChange.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SettingElectronicEyePoiSelectedViewer>(
				(SettingElectronicEyePoiSelectedViewer)jp.getThis()) {

			@Override
			protected void doInvoke(SettingElectronicEyePoiSelectedViewer jpThis) {
				jpThis.maoMoveChange();
			}

		}, new Monitor() {

			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_map_man_move_change };
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[0];
			}

			@Override
			public int receiveFlag() {
				return 0;
			}
		});
		
	}
	
	/**
	 * Both returned methods do the same thing: they build a ViewFinder over the viewer's content
	 * view as it is at call time.
	 */
	@DeclareMixin("com.fenmerex.navi.viewer.setting.SettingElectronicEyePoiSelectedViewer")
	InjectViewListener createInjector(final SettingElectronicEyePoiSelectedViewer jpThis) {
		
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
}
