/*
 * An AspectJ aspect that runs after each SearchPoiDetailForFoodViewer constructor has finished. It
 * gives a default instance to any of six map sub-viewer fields the constructor left null. It then
 * stores five event receivers with the shared EventManager. Each receiver is bound to the new
 * viewer and paired with an inline Monitor whose value() lists message IDs; when one of those IDs
 * is delivered, doInvoke calls one viewer method. A mixin makes the viewer an InjectViewListener
 * backed by a ViewFinder over its content view, and the aspect itself is a single instance made in
 * the static initializer.
 */
package com.fenmerex.navi.viewer.search;

import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapTmcViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapTrafficInfoDetailViewer;
import com.fenmerex.navi.viewer.map.MapTruckLimitDetailViewer;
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
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SearchPoiDetailForFoodViewerAspect {
	private static final BasicManager basicManager = BasicManager.getInstance();
	/**
	 * EventManager singleton fetched once at class load; pretreatment hands every receiver to it.
	 */
	private static final EventManager eventManager = EventManager.getInstance();
	// Fills missing sub-viewers and registers the viewer's message receivers once it is constructed.
	@After("initialization(com.fenmerex.navi.viewer.search.SearchPoiDetailForFoodViewer.new(..))")
	public void pretreatment(final JoinPoint jp){
		// The pointcut matches only this viewer's constructors, so the cast holds and yields the
		// instance just built.
		SearchPoiDetailForFoodViewer jpThis = (SearchPoiDetailForFoodViewer) jp.getThis();
		// Because the advice runs after initialization, a sub-viewer the constructor already
		// assigned is kept; only fields still null get a fresh default.
		if (jpThis.mapZoomViewer == null) {
			jpThis.mapZoomViewer = new MapZoomViewer();
		}
		if (jpThis.mapScaleViewer == null) {
			jpThis.mapScaleViewer = new MapScaleViewer();
		}
		if (jpThis.mapLocationViewer == null) {
			jpThis.mapLocationViewer = new MapToLocationViewer();
		}
		if (jpThis.mapTmcViewer == null) {
			jpThis.mapTmcViewer = new MapTmcViewer();
		}
		if(jpThis.mapTruckLimitDetailViewer == null){
			jpThis.mapTruckLimitDetailViewer = new MapTruckLimitDetailViewer();
		}
		if(jpThis.mapTrafficInfoDetailViewer == null){
			jpThis.mapTrafficInfoDetailViewer = new MapTrafficInfoDetailViewer();
		}
		// Either annotation panel message, operation or update, makes the viewer call updatePoi.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailForFoodViewer>((SearchPoiDetailForFoodViewer)jp.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailForFoodViewer viewer) {
				viewer.updatePoi();
			}
		}, new Monitor() {
			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}
			@Override
			public int[] value() {
				return new int[]{
					MsgID.fdnavi_event_map_annotation_panel_operation,
					MsgID.fdnavi_event_map_annotation_panel_update,
				};
			}

			// All five Monitors return receiveFlag 0 and an empty PageMonitor array; only the IDs
			// in value() and the method doInvoke calls differ.
			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}
		});
		// The restriction close message maps to updatePoiLimitInfoClose, and the restriction tap
		// message below maps to updateUI.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailForFoodViewer>((SearchPoiDetailForFoodViewer)jp.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailForFoodViewer viewer) {
				viewer.updatePoiLimitInfoClose();
			}
		}, new Monitor() {
			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}
			@Override
			public int[] value() {
				return new int[]{
					MsgID.fdnavi_event_navi_poi_restriction_close
				};
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}
		});
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailForFoodViewer>((SearchPoiDetailForFoodViewer)jp.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailForFoodViewer viewer) {
				viewer.updateUI();
			}
		}, new Monitor() {
			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}
			@Override
			public int[] value() {
				return new int[]{
						MsgID.fdnavi_event_navi_tap_restriction,
				};
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}
		});
		// Show and hide of the traffic panel are separate receivers with one message ID each.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailForFoodViewer>((SearchPoiDetailForFoodViewer)jp.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailForFoodViewer viewer) {
				viewer.showTrafficPanel();
			}
		}, new Monitor() {
			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}
			@Override
			public int[] value() {
				return new int[]{
						MsgID.fdnavi_event_map_traffic_panel_show,
				};
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}
		});
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailForFoodViewer>((SearchPoiDetailForFoodViewer)jp.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailForFoodViewer viewer) {
				viewer.hideTrafficPanel();
			}
		}, new Monitor() {
			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}
			@Override
			public int[] value() {
				return new int[]{
						MsgID.fdnavi_event_map_traffic_panel_hide,
				};
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}
		});
	}
	/**
	 * Makes the viewer class implement InjectViewListener, delegating to the object this factory
	 * returns for each viewer instance.
	 */
	@DeclareMixin("com.fenmerex.navi.viewer.search.SearchPoiDetailForFoodViewer")
	InjectViewListener createInjector(final SearchPoiDetailForFoodViewer jpThis){ 
		return new InjectViewListener() {
			
			@Override
			public void injectView() {
				// injectView and injectViewToSubViewer do the same thing: build a ViewFinder over
				// the viewer's current content view.
				new ViewFinder(jpThis.getContentView());
			}

			@Override
			public void injectViewToSubViewer() {
				new ViewFinder(jpThis.getContentView());
			}
		};
	}
	/**
	 * Returns the single aspect instance, or throws NoAspectBoundException carrying the stored
	 * cause if the static initializer failed.
	 */
	public static SearchPoiDetailForFoodViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.search.SearchPoiDetailForFoodViewerAspect",initFailureCause);
		}
		return ajc$perSingletonInstance;
	}
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
	private static Throwable initFailureCause; 
	public static SearchPoiDetailForFoodViewerAspect ajc$perSingletonInstance = null;
	static {
		// A Throwable from creating the instance is kept in initFailureCause rather than escaping
		// class initialization, so aspectOf can report it later.
		try {
			postClinit();
		} catch (Throwable t) {
			initFailureCause = t;
		}
	}
	private static void postClinit() {
		ajc$perSingletonInstance = new SearchPoiDetailForFoodViewerAspect();
	}
}
