/*
 * Adds behaviour to RoamMapViewer through AspectJ. A mixin gives each viewer an
 * InjectViewListener. Advice that runs after each constructor fills in any child viewers still
 * left null, then registers four receivers with the shared EventManager so that message IDs call
 * back into that viewer. The aspect is one static instance, built in the static block and handed
 * out by aspectOf.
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
public class RoamMapViewerAspect {
	private static final BasicManager basicManager = BasicManager.getInstance();
	/**
	 * Shared EventManager that pretreatment registers every receiver with. It is declared above
	 * the static block, so it is assigned before the aspect instance is created.
	 */
	private static final EventManager eventManager = EventManager.getInstance();

	/**
	 * Mixes InjectViewListener into RoamMapViewer. Each viewer gets its own anonymous listener
	 * that captures that viewer as jpThis.
	 */
	@DeclareMixin("com.fenmerex.navi.viewer.map.RoamMapViewer")
	InjectViewListener createInjector(final RoamMapViewer jpThis) {
		return new InjectViewListener() {
			@Override
			public void injectView() {
				// Builds a ViewFinder over the viewer's current content view and keeps no
				// reference to it, so anything it does happens in its constructor.
				// injectViewToSubViewer below does exactly the same.
				new ViewFinder(jpThis.getContentView());
		
			}

			@Override
			public void injectViewToSubViewer() {
				new ViewFinder(jpThis.getContentView());
			}

		};
	}

	/**
	 * Runs once each RoamMapViewer constructor has finished. Any child viewer the constructor
	 * already assigned is kept, because each field is filled only while it is still null.
	 */
	@After("initialization(com.fenmerex.navi.viewer.map.RoamMapViewer.new(..))")
	public void pretreatment(JoinPoint jpThis) {
		RoamMapViewer jpRoamMapViewer  = (RoamMapViewer)jpThis.getThis();
		if (jpRoamMapViewer.mapZoomViewer  == null) {
			jpRoamMapViewer.mapZoomViewer = new MapZoomViewer();
		}
		if (jpRoamMapViewer.mapScaleViewer== null) {
			jpRoamMapViewer.mapScaleViewer = new MapScaleViewer();
		}
		if (jpRoamMapViewer.mapExtendToolsViewer == null) {
			jpRoamMapViewer.mapExtendToolsViewer = new MapExtendToolsViewer();
		}
		if (jpRoamMapViewer.mapToolsViewer== null) {
			// The mapToolsViewer field receives a MapTools2Viewer instance here.
			jpRoamMapViewer.mapToolsViewer = new MapTools2Viewer();
		}

		if (jpRoamMapViewer.mapTipViewer== null) {
			jpRoamMapViewer.mapTipViewer = new MapTipViewer();
		}

		if (jpRoamMapViewer.mapNaviSettingViewer== null) {
			jpRoamMapViewer.mapNaviSettingViewer = new MapNaviSettingViewer();
		}

		// Each storeMonitorEvent pairs a receiver bound to this viewer with a hand-built Monitor.
		// The Monitor lists the message IDs, an empty page array and receiveFlag 0. This first one
		// calls updateNaviInfo on fdnavi_event_navi_data_change.
		eventManager.storeMonitorEvent(
				new ViewerEventReceiver<RoamMapViewer>((RoamMapViewer)jpThis.getThis()) {
					@Override
					protected void doInvoke(RoamMapViewer target) {
						target.updateNaviInfo();
					}
				}, new Monitor() {
					
					@Override
					public Class<? extends Annotation> annotationType() {
						return Monitor.class;
					}
					
					@Override
					public int[] value() {
						return new int[] { MsgID.fdnavi_event_navi_data_change };
					}
					
					@Override
					public PageMonitor[] page() {
						return new PageMonitor[]{};
					}
					
					@Override
					public int receiveFlag() {
						return 0;
					}
				});



		// Calls updateGPSMode when fdnavi_event_navi_gps_status_change is received.
		eventManager.storeMonitorEvent(
				new ViewerEventReceiver<RoamMapViewer>((RoamMapViewer)jpThis.getThis()) {
					@Override
					protected void doInvoke(RoamMapViewer target) {
						target.updateGPSMode();
					}
				}, new Monitor() {
					
					@Override
					public Class<? extends Annotation> annotationType() {
						return Monitor.class;
					}
					
					@Override
					public int[] value() {
						return new int[] { MsgID.fdnavi_event_navi_gps_status_change };
					}
					
					@Override
					public PageMonitor[] page() {
						return new PageMonitor[]{};
					}
					
					@Override
					public int receiveFlag() {
						return 0;
					}
				});


		eventManager.storeMonitorEvent(
				new ViewerEventReceiver<RoamMapViewer>((RoamMapViewer)jpThis.getThis()) {
					@Override
					protected void doInvoke(RoamMapViewer target) {
						target.naviRecordTrackChange();
					}
				}, new Monitor() {
					
					@Override
					public Class<? extends Annotation> annotationType() {
						return Monitor.class;
					}
					
					@Override
					public int[] value() {
						// Both the record-track and record-time IDs lead to the same
						// naviRecordTrackChange handler.
						return new int[] { MsgID.fdnavi_event_map_record_track_change, MsgID.fdnavi_event_map_record_time_change };
					}
					
					@Override
					public PageMonitor[] page() {
						return new PageMonitor[]{};
					}
					
					@Override
					public int receiveFlag() {
						return 0;
					}
				});
		// Last registration: mapMoveChange runs on fdnavi_event_map_man_move_change. In total this
		// viewer listens to five IDs through four receivers.
		eventManager.storeMonitorEvent(
				new ViewerEventReceiver<RoamMapViewer>((RoamMapViewer)jpThis.getThis()) {
					@Override
					protected void doInvoke(RoamMapViewer target) {
						target.mapMoveChange();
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
						return new PageMonitor[]{};
					}
					
					@Override
					public int receiveFlag() {
						return 0;
					}
				});
	}

	public static RoamMapViewerAspect ajc$perSingletonInstance = null;
	private static Throwable ajc$initFailureCause;

	static {
		// If the constructor throws, the instance stays null and the cause is kept for aspectOf to
		// report.
		try {
			ajc$perSingletonInstance = new RoamMapViewerAspect();
		} catch (Throwable e) {
			ajc$initFailureCause = e;
		}
	}

	/**
	 * Returns the single aspect instance. If static initialization failed, it throws
	 * NoAspectBoundException carrying the saved cause.
	 */
	public static RoamMapViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.map.RoamMapViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}
}
