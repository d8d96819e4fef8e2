/*
 * An AspectJ aspect that hooks the end of SearchPoiResultListViewer construction. It creates
 * defaults for six sub-viewers still null, including the search filter viewer. It then registers
 * four receivers with the shared EventManager, mapping message IDs to hideResultList,
 * updatePoiInfo, showTrafficPanel and hideTrafficPanel on the new viewer. A mixin gives the viewer
 * an InjectViewListener built on a ViewFinder over its content view. A single aspect instance is
 * created in the static initializer.
 */
package com.fenmerex.navi.viewer.search;

import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapTmcViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapTrafficInfoDetailViewer;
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
public class SearchPoiResultListViewerAspect {
	private static final BasicManager basicManager = BasicManager.getInstance();
	/**
	 * EventManager singleton obtained at class load and used for all four registrations.
	 */
	private static final EventManager eventManager = EventManager.getInstance();
	// Fills missing sub-viewers and registers the viewer's message receivers once it is constructed.
	@After("initialization(com.fenmerex.navi.viewer.search.SearchPoiResultListViewer.new(..))")
	public void pretreatment(final JoinPoint jp){
		// The cast holds because the pointcut matches only SearchPoiResultListViewer constructors.
		SearchPoiResultListViewer jpThis = (SearchPoiResultListViewer) jp.getThis();
		// After initialization, fields the constructor filled are left alone; only null ones, here
		// including searchFilterViewer, get new instances.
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
		if (jpThis.searchFilterViewer == null) {
			jpThis.searchFilterViewer = new SearchFilterViewer();
		}
		if(jpThis.mapTrafficInfoDetailViewer==null)
		{
			jpThis.mapTrafficInfoDetailViewer=new MapTrafficInfoDetailViewer();
		}
		// The map man move change message hides the result list.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiResultListViewer>((SearchPoiResultListViewer)jp.getThis()) {
			@Override
			protected void doInvoke(SearchPoiResultListViewer viewer) {
				viewer.hideResultList();
			}
		}, new Monitor() {
			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}
			@Override
			public int[] value() {
				return new int[]{
					MsgID.fdnavi_event_map_man_move_change
				};
			}

			// All four Monitors use receiveFlag 0 and an empty PageMonitor array.
			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}
		});
		// Annotation panel operation and update messages both refresh the POI info via
		// updatePoiInfo.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiResultListViewer>((SearchPoiResultListViewer)jp.getThis()) {
			@Override
			protected void doInvoke(SearchPoiResultListViewer viewer) {
				viewer.updatePoiInfo();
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
					MsgID.fdnavi_event_map_annotation_panel_update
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
		// Traffic panel show and hide are handled by two receivers, one message ID each.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiResultListViewer>((SearchPoiResultListViewer)jp.getThis()) {
			@Override
			protected void doInvoke(SearchPoiResultListViewer viewer) {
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
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiResultListViewer>((SearchPoiResultListViewer)jp.getThis()) {
			@Override
			protected void doInvoke(SearchPoiResultListViewer viewer) {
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
	 * The mixin makes the viewer an InjectViewListener whose calls go to the listener created here
	 * for that instance.
	 */
	@DeclareMixin("com.fenmerex.navi.viewer.search.SearchPoiResultListViewer")
	InjectViewListener createInjector(final SearchPoiResultListViewer jpThis){ 
		return new InjectViewListener() {
			
			@Override
			public void injectView() {
				// injectView and injectViewToSubViewer both build a ViewFinder on the current
				// content view.
				new ViewFinder(jpThis.getContentView());
			}

			@Override
			public void injectViewToSubViewer() {
				new ViewFinder(jpThis.getContentView());
			}
		};
	}
	/**
	 * Returns the instance made by the static initializer, or throws NoAspectBoundException with
	 * the stored cause if that creation failed.
	 */
	public static SearchPoiResultListViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.search.SearchPoiResultListViewerAspect",initFailureCause);
		}
		return ajc$perSingletonInstance;
	}
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
	private static Throwable initFailureCause; 
	public static SearchPoiResultListViewerAspect ajc$perSingletonInstance = null;
	static {
		// Any Throwable from creating the instance goes to initFailureCause so that aspectOf can
		// report it later.
		try {
			postClinit();
		} catch (Throwable t) {
			initFailureCause = t;
		}
	}
	private static void postClinit() {
		ajc$perSingletonInstance = new SearchPoiResultListViewerAspect();
	}
}
