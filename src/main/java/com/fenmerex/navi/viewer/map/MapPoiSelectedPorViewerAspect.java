/*
 * Attaches behaviour to MapPoiSelectedPorViewer from outside that class. After each constructor of
 * the viewer completes, pretreatment fills in any sub-viewer fields that are still null. It then
 * registers four event receivers with the shared EventManager. Each receiver is tied to that
 * viewer instance and calls one of its update methods when one of its listed message IDs arrives.
 * The aspect itself is a single instance created in the static initializer and returned by
 * aspectOf, and the mixin makes the viewer an InjectViewListener through a delegate created for
 * each instance.
 */
package com.fenmerex.navi.viewer.map;

import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;
import com.fenmerex.navi.msg.MsgID;

@Aspect
public class MapPoiSelectedPorViewerAspect {
	/**
	 * Holds the one aspect instance; it stays null if creating it threw, and both hasAspect and
	 * aspectOf test for that.
	 */
	public static MapPoiSelectedPorViewerAspect ajc$perSingletonInstance = null;
	private static final BasicManager basicManager = BasicManager.getInstance();
	private static final EventManager eventManager = EventManager.getInstance();
	/**
	 * Keeps the exception thrown while creating the instance, so aspectOf can report why no aspect
	 * is bound.
	 */
	private static Throwable initFailureCause;

	static {
		// Catching Throwable stops a failed construction from breaking class loading; the failure
		// surfaces later when aspectOf is called.
		try {
			MapPoiSelectedPorViewerAspect.postClinit();
		} catch (Throwable varThrow) {
			MapPoiSelectedPorViewerAspect.initFailureCause = varThrow;
		}
	}

	private static void postClinit() {
		MapPoiSelectedPorViewerAspect.ajc$perSingletonInstance = new MapPoiSelectedPorViewerAspect();
	}

	public MapPoiSelectedPorViewerAspect() {
	}

	public static boolean hasAspect() {
		return MapPoiSelectedPorViewerAspect.ajc$perSingletonInstance != null;
	}

	/**
	 * Returns the shared instance, or throws NoAspectBoundException carrying the stored
	 * initialization cause when creation failed.
	 */
	public static MapPoiSelectedPorViewerAspect aspectOf() {
		if (MapPoiSelectedPorViewerAspect.ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException(
					"com.fenmerex.navi.viewer.map.MapPoiSelectedPorViewerAspect",
					MapPoiSelectedPorViewerAspect.initFailureCause);
		}
		return MapPoiSelectedPorViewerAspect.ajc$perSingletonInstance;
	}

	/**
	 * Runs after the viewer's initialization join point, so its field initializers and constructor
	 * body have already run. Only sub-viewer fields that are still null get new default instances,
	 * and any viewer already assigned in the constructor is left in place.
	 */
	@After("initialization(com.fenmerex.navi.viewer.map.MapPoiSelectedPorViewer.new(..))")
	public void pretreatment(final JoinPoint thisJoinPoint) {
		MapPoiSelectedPorViewer mapPoiSelectedPorViewer = (MapPoiSelectedPorViewer) thisJoinPoint
				.getThis();
		if (mapPoiSelectedPorViewer.mapZoomViewer == null) {
			mapPoiSelectedPorViewer.mapZoomViewer = new MapZoomViewer();
		}
		if (mapPoiSelectedPorViewer.mapScaleViewer == null) {
			mapPoiSelectedPorViewer.mapScaleViewer = new MapScaleViewer();
		}
		if (mapPoiSelectedPorViewer.mapLocationViewer == null) {
			mapPoiSelectedPorViewer.mapLocationViewer = new MapToLocationViewer();
		}
		if (mapPoiSelectedPorViewer.mapTruckLimitDetailViewer == null) {
			mapPoiSelectedPorViewer.mapTruckLimitDetailViewer = new MapTruckLimitDetailViewer();
		}
		if (mapPoiSelectedPorViewer.mapTmcViewer == null) {
			mapPoiSelectedPorViewer.mapTmcViewer = new MapTmcViewer();
		}
		
		// Registers a receiver bound to this viewer that calls updatePoiInfo for either of the two
		// annotation-panel message IDs. The Monitor is built by hand rather than read from an
		// annotation, so it has to supply its own annotationType, an empty page list and
		// receiveFlag 0.
		eventManager
				.storeMonitorEvent(
						new ViewerEventReceiver<MapPoiSelectedPorViewer>(
								(MapPoiSelectedPorViewer) thisJoinPoint
										.getThis()) {
							protected void doInvoke(
									MapPoiSelectedPorViewer target) {
								target.updatePoiInfo();
							}
						}, new Monitor() {

							@Override
							public Class<? extends Annotation> annotationType() {
								return Monitor.class;
							}

							@Override
							public PageMonitor[] page() {
								return new PageMonitor[]{};
							}

							public int[] value() {
								return new int[] { MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update };
							}
							@Override
							public int receiveFlag(){
								return 0;
							}
						});
		// Same registration pattern, with a single message ID that triggers
		// updatePoiLimitInfoClose.
		eventManager
				.storeMonitorEvent(
						new ViewerEventReceiver<MapPoiSelectedPorViewer>(
								(MapPoiSelectedPorViewer) thisJoinPoint
										.getThis()) {
							protected void doInvoke(
									MapPoiSelectedPorViewer target) {
								target.updatePoiLimitInfoClose();
							}
						}, new Monitor() {

							@Override
							public Class<? extends Annotation> annotationType() {
								return Monitor.class;
							}

							@Override
							public PageMonitor[] page() {
								return new PageMonitor[]{};
							}

							public int[] value() {
								return new int[] { MsgID.fdnavi_event_navi_poi_restriction_close };
							}
							@Override
							public int receiveFlag(){
								return 0;
							}
						});
		// Calls updateUI on the viewer when the tap-restriction message arrives.
		eventManager
		.storeMonitorEvent(
				new ViewerEventReceiver<MapPoiSelectedPorViewer>(
						(MapPoiSelectedPorViewer) thisJoinPoint
						.getThis()) {
					protected void doInvoke(
							MapPoiSelectedPorViewer target) {
						target.updateUI();
					}
				}, new Monitor() {
					
					@Override
					public Class<? extends Annotation> annotationType() {
								return Monitor.class;
							}
					
					@Override
					public PageMonitor[] page() {
						return new PageMonitor[]{};
					}
					
					public int[] value() {
						return new int[] { MsgID.fdnavi_event_navi_tap_restriction};
					}
					@Override
					public int receiveFlag(){
						return 0;
					}
				});
		
		// Calls maoMoveChange on the viewer when the map-move-change message arrives.
		eventManager
		.storeMonitorEvent(
				new ViewerEventReceiver<MapPoiSelectedPorViewer>(
						(MapPoiSelectedPorViewer) thisJoinPoint
						.getThis()) {
					protected void doInvoke(
							MapPoiSelectedPorViewer target) {
						target.maoMoveChange();
					}
				}, new Monitor() {
					
					@Override
					public Class<? extends Annotation> annotationType() {
								return Monitor.class;
							}
					
					@Override
					public PageMonitor[] page() {
						return new PageMonitor[]{};
					}
					
					public int[] value() {
						return new int[] { MsgID.fdnavi_event_map_man_move_change};
					}
					@Override
					public int receiveFlag(){
						return 0;
					}
				});
	}

	/**
	 * Supplies the delegate through which each MapPoiSelectedPorViewer implements
	 * InjectViewListener; jpThis is the viewer that the returned delegate serves.
	 */
	@DeclareMixin(value = "com.fenmerex.navi.viewer.map.MapPoiSelectedPorViewer")
	InjectViewListener createInjector(final MapPoiSelectedPorViewer jpThis) {
		return new InjectViewListener() {
			@Override
			public void injectView() {
				@SuppressWarnings("unused")
				ViewFinder finder = new ViewFinder(jpThis.getContentView());
			}

			@Override
			public void injectViewToSubViewer() {
				@SuppressWarnings("unused")
				ViewFinder finder = new ViewFinder(jpThis.getContentView());
			}
		};
	}
}
