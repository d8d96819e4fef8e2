/*
 * Adds behaviour to SimulationMapViewer through AspectJ, following the same pattern as the roam
 * aspect. A mixin supplies an InjectViewListener. After-construction advice fills eight child
 * viewer fields that are still null and registers three EventManager receivers. Two of those
 * receivers, naviTruckChange and updateJunction, both fire on fdnavi_event_navi_track_change, and
 * updateNaviInfo follows navigation data changes. The single aspect instance comes from aspectOf.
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
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;
import com.fenmerex.navi.msg.MsgID;

@Aspect
public class SimulationMapViewerAspect {
	private static Throwable ajc$initFailureCause;
	public static SimulationMapViewerAspect ajc$perSingletonInstance;

	static {
		// The static block is declared above basicManager and eventManager, so the aspect is
		// constructed before those fields are assigned. Construction does not read them, and both
		// are set by the time class initialization completes.
		try {
			ajc$postClinit();
		} catch (Throwable throwable) {
			// A failure is stored rather than rethrown, leaving the instance null for aspectOf to
			// detect.
			ajc$initFailureCause = throwable;
		}
	}

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new SimulationMapViewerAspect();
	}

	/**
	 * Throws NoAspectBoundException with the saved cause when initialization failed; otherwise it
	 * returns the shared instance.
	 */
	public static SimulationMapViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.map.SimulationMapViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	private static final BasicManager basicManager = BasicManager.getInstance();
	private static final EventManager eventManager = EventManager.getInstance();

	/**
	 * Each SimulationMapViewer gets a listener bound to itself. Both methods wrap its content view
	 * in a new ViewFinder that is not kept.
	 */
	@DeclareMixin("com.fenmerex.navi.viewer.map.SimulationMapViewer")
	InjectViewListener createInjector(final SimulationMapViewer jpThis) {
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
	 * Runs after each SimulationMapViewer constructor. Fields the constructor already set are left
	 * alone, and only null ones receive fresh viewers.
	 */
	@After("initialization(com.fenmerex.navi.viewer.map.SimulationMapViewer.new(..))")
	public void pretreatment(JoinPoint jpThis) {
		SimulationMapViewer smulationMapViewer = (SimulationMapViewer)jpThis.getThis();
		if (smulationMapViewer.mapStatusBarViewer == null) {
			smulationMapViewer.mapStatusBarViewer = new MapStatusBarViewer();
		}
		if(smulationMapViewer.mapGuideInfoViewer ==  null){
			smulationMapViewer.mapGuideInfoViewer = new MapGuideInfoViewer();
		}
		if(smulationMapViewer.mapGuideBottomBarViewer == null){
			smulationMapViewer.mapGuideBottomBarViewer = new MapGuideBottomBarViewer();
		}
		if(smulationMapViewer.smallMapViewer == null){
			smulationMapViewer.smallMapViewer = new SmallMapViewer();
		}
		if(smulationMapViewer.mapHighWayViewer == null){
			smulationMapViewer.mapHighWayViewer = new MapHighWayViewer();
		}
		if (smulationMapViewer.mapZoomViewer  == null) {
			smulationMapViewer.mapZoomViewer = new MapZoomViewer();
		}

		if (smulationMapViewer.mapScaleViewer== null) {
			smulationMapViewer.mapScaleViewer = new MapScaleViewer();
		}

		if (smulationMapViewer.mapToolsViewer== null) {
			// The mapToolsViewer field is given a MapTools2Viewer, as in the roam aspect.
			smulationMapViewer.mapToolsViewer = new MapTools2Viewer();
		}
		// Registers naviTruckChange for fdnavi_event_navi_track_change. The Monitor uses an empty
		// page list and receiveFlag 0.
		eventManager.storeMonitorEvent(
				new ViewerEventReceiver<SimulationMapViewer>((SimulationMapViewer)jpThis.getThis()) {
					@Override
					protected void doInvoke(SimulationMapViewer target) {
						target.naviTruckChange();
					}
				}, new Monitor() {
					
					@Override
					public Class<? extends Annotation> annotationType() {
						return Monitor.class;
					}
					
					@Override
					public int[] value() {
						return new int[] { MsgID.fdnavi_event_navi_track_change };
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
		
		// updateNaviInfo runs whenever fdnavi_event_navi_data_change is received.
		eventManager.storeMonitorEvent(
				new ViewerEventReceiver<SimulationMapViewer>((SimulationMapViewer)jpThis.getThis()) {
					@Override
					protected void doInvoke(SimulationMapViewer target) {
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
		
		// This receiver is registered under the same track-change ID as the first one, so a single
		// message reaches both naviTruckChange and updateJunction.
		eventManager.storeMonitorEvent(
				new ViewerEventReceiver<SimulationMapViewer>((SimulationMapViewer)jpThis.getThis()) {
					@Override
					protected void doInvoke(SimulationMapViewer target) {
						target.updateJunction();
			
					}
				}, new Monitor() {
					
					@Override
					public Class<? extends Annotation> annotationType() {
						return Monitor.class;
					}
					
					@Override
					public int[] value() {
						return new int[] { MsgID.fdnavi_event_navi_track_change };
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

}
