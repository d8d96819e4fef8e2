/*
 * An AspectJ aspect attached to SearchPoiDetailViewer construction. After initialization it
 * supplies defaults for six map sub-viewers left null. It then stores five receivers with the
 * shared EventManager, each tying a set of message IDs to one method on the new viewer: POI
 * updates, restriction close, restriction tap, and traffic panel show and hide. A mixin adds
 * InjectViewListener to the viewer through a ViewFinder on its content view. aspectOf() serves the
 * single instance that the static initializer creates.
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
public class SearchPoiDetailViewerAspect {
	private static final BasicManager basicManager = BasicManager.getInstance();
	/**
	 * Shared EventManager, looked up once when the class loads; all registrations below go through
	 * it.
	 */
	private static final EventManager eventManager = EventManager.getInstance();
	// Fills missing sub-viewers and registers the viewer's message receivers once it is constructed.
	@After("initialization(com.fenmerex.navi.viewer.search.SearchPoiDetailViewer.new(..))")
	public void pretreatment(final JoinPoint jp){
		// getThis() is the fully built SearchPoiDetailViewer, since the pointcut names only that
		// class's constructors.
		SearchPoiDetailViewer jpThis = (SearchPoiDetailViewer) jp.getThis();
		// The null checks keep any sub-viewer the constructor set; running before the constructor
		// body would let its assignments replace these defaults.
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
		// The receiver holds the viewer and calls updatePoi when either annotation panel message
		// ID arrives.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailViewer>((SearchPoiDetailViewer)jp.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailViewer viewer) {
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

			// Every Monitor in this method uses receiveFlag 0 and no PageMonitor entries, so they
			// differ only by message IDs and target method.
			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}
		});
		// The POI restriction close message drives updatePoiLimitInfoClose.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailViewer>((SearchPoiDetailViewer)jp.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailViewer viewer) {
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
		// The restriction tap message drives updateUI.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailViewer>((SearchPoiDetailViewer)jp.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailViewer viewer) {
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
		// Traffic panel show and hide each get their own receiver and single message ID.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailViewer>((SearchPoiDetailViewer)jp.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailViewer viewer) {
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
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailViewer>((SearchPoiDetailViewer)jp.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailViewer viewer) {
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
	 * The viewer class gains InjectViewListener, with its calls delegated to the listener built
	 * here for that viewer.
	 */
	@DeclareMixin("com.fenmerex.navi.viewer.search.SearchPoiDetailViewer")
	InjectViewListener createInjector(final SearchPoiDetailViewer jpThis){ 
		return new InjectViewListener() {
			
			@Override
			public void injectView() {
				// Both listener methods build a ViewFinder over the viewer's content view at the
				// moment they are called.
				new ViewFinder(jpThis.getContentView());
			}

			@Override
			public void injectViewToSubViewer() {
				new ViewFinder(jpThis.getContentView());
			}
		};
	}
	/**
	 * Throws NoAspectBoundException with the recorded initialization error when no instance was
	 * created; otherwise returns that instance.
	 */
	public static SearchPoiDetailViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.search.SearchPoiDetailViewerAspect",initFailureCause);
		}
		return ajc$perSingletonInstance;
	}
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
	private static Throwable initFailureCause; 
	public static SearchPoiDetailViewerAspect ajc$perSingletonInstance = null;
	static {
		// Creation failure is stored instead of thrown, so class loading still succeeds and
		// hasAspect returns false.
		try {
			postClinit();
		} catch (Throwable t) {
			initFailureCause = t;
		}
	}
	private static void postClinit() {
		ajc$perSingletonInstance = new SearchPoiDetailViewerAspect();
	}
}
