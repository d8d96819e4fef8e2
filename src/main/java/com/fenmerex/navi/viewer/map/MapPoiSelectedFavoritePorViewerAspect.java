/*
 * An AspectJ aspect that finishes setting up each MapPoiSelectedFavoritePorViewer once its
 * constructor has run. It fills in any of the four map sub-viewer fields that are still null, and
 * it registers two event receivers with the shared EventManager. One receiver calls updatePoiInfo
 * for the two annotation-panel message IDs, and the other calls maoMoveChange for the map-move ID.
 * A mixin gives the viewer an InjectViewListener built over its content view. A single aspect
 * instance is created in the static initializer and handed out by aspectOf.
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
public class MapPoiSelectedFavoritePorViewerAspect {
	
	private  static final BasicManager basicManager = BasicManager.getInstance();
	private static final EventManager eventManager = EventManager.getInstance();

    /**
     * Runs after the viewer's constructor completes. Only null fields are replaced, so a
     * sub-viewer that is already set is kept.
     */
    @After("initialization(com.fenmerex.navi.viewer.map.MapPoiSelectedFavoritePorViewer.new(..))")
    public void pretreatment(JoinPoint joinPoint){
    	MapPoiSelectedFavoritePorViewer mapBaseViewer = (MapPoiSelectedFavoritePorViewer)joinPoint.getThis();
    	if (mapBaseViewer.mapZoomViewer == null) {
	       	mapBaseViewer.mapZoomViewer = new MapZoomViewer();
	    }
    	if (mapBaseViewer.mapScaleViewer == null) {
	       	mapBaseViewer.mapScaleViewer = new MapScaleViewer();	
	    }
    	if (mapBaseViewer.mapLocationViewer == null) {
	       	mapBaseViewer.mapLocationViewer = new MapToLocationViewer();	
	    }
    	if (mapBaseViewer.mapTmcViewer == null) {
	       	mapBaseViewer.mapTmcViewer = new MapTmcViewer();	
	    }

    	
    	// The receiver holds this viewer and calls updatePoiInfo on it. The inline Monitor
    	// describes the registration: no pages, receiveFlag 0, and the two annotation-panel IDs
    	// from value(), matching the @Monitor the viewer declares on that method.
    	eventManager.storeMonitorEvent(new ViewerEventReceiver<MapPoiSelectedFavoritePorViewer>((MapPoiSelectedFavoritePorViewer)joinPoint.getThis()){
			@Override
			protected void doInvoke(MapPoiSelectedFavoritePorViewer viewer) {
				viewer.updatePoiInfo();
			}
		}, new Monitor() {
			
			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}
			
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[0];
			}
			
			@Override
			public int[] value() {
				return new int[]{MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update};
			}
			
			@Override
			public int receiveFlag() {
				return 0;
			}
		});
    	
    	
    	
    	
		// This is a second registration with the same shape as the first. It lists only the
		// map-move message ID and calls maoMoveChange.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<MapPoiSelectedFavoritePorViewer>((MapPoiSelectedFavoritePorViewer)joinPoint.getThis()){
			@Override
			protected void doInvoke(MapPoiSelectedFavoritePorViewer viewer) {
				viewer.maoMoveChange();
			}
		}, new Monitor() {
			
			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}
			
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[0];
			}
			
			@Override
			public int[] value() {
				return new int[]{MsgID.fdnavi_event_map_man_move_change};
			}
			
			@Override
			public int receiveFlag() {
				return 0;
			}
		});
		
	};
	
	/**
	 * Returns the instance built by the static initializer. If that construction threw, this
	 * throws NoAspectBoundException carrying the recorded cause.
	 */
	public static MapPoiSelectedFavoritePorViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.map.MapPoiSelectedFavoritePorViewerAspect",
					ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}
	
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
	
	/**
	 * Mixes InjectViewListener into the viewer. Both methods construct a ViewFinder over the
	 * viewer's current content view, so getContentView must be ready when they are called.
	 */
	@DeclareMixin("com.fenmerex.navi.viewer.map.MapPoiSelectedFavoritePorViewer")
	InjectViewListener createInjector(final MapPoiSelectedFavoritePorViewer jpThis){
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
	
	private static Throwable ajc$initFailureCause;
	    public static MapPoiSelectedFavoritePorViewerAspect ajc$perSingletonInstance = null;
	    
	    static {
	        // Any failure is stored in ajc$initFailureCause instead of being rethrown, and
	        // aspectOf reports it later.
	        try {
	            ajc$perSingletonInstance = new MapPoiSelectedFavoritePorViewerAspect();
	        } catch (Throwable ex) {
	            ajc$initFailureCause = ex;
	        }
	    }

}
