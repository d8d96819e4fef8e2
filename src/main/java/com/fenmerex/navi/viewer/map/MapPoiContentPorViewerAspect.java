/*
 * Attaches behaviour to MapPoiContentPorViewer from outside that class. After each constructor
 * finishes, it fills any child viewer field that is still null with a new instance. It then
 * registers a receiver that calls updatePoiLimitInfoClose when the POI restriction close event
 * arrives. It also mixes an InjectViewListener into the viewer and keeps a single aspect instance
 * created during static initialization.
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

/**
 * 为MapPoiContentPorViewer增加默认子控件<br>
 * 注册事件
 *
 */
@Aspect
public class MapPoiContentPorViewerAspect {
	private static final BasicManager basicManager = BasicManager.getInstance();
	private static final EventManager eventManager = EventManager.getInstance();
	
	
	/**
	 * Runs after construction, so viewers set by the constructor are kept and only null fields
	 * receive defaults.
	 */
	@After("initialization(com.fenmerex.navi.viewer.map.MapPoiContentPorViewer.new(..))")
	public void pretreatment(JoinPoint point){
		MapPoiContentPorViewer mapPoiContentPorViewer = (MapPoiContentPorViewer)point.getThis();
		if (mapPoiContentPorViewer.mapTmcViewer == null) {
			mapPoiContentPorViewer.mapTmcViewer = new MapTmcViewer();
		}
		if (mapPoiContentPorViewer.mapTruckLimitDetailViewer == null) {
			mapPoiContentPorViewer.mapTruckLimitDetailViewer =new MapTruckLimitDetailViewer();
		}
		if (mapPoiContentPorViewer.mapZoomViewer == null) {
			mapPoiContentPorViewer.mapZoomViewer = new MapZoomViewer();
		}
		if (mapPoiContentPorViewer.mapScaleViewer == null) {
			mapPoiContentPorViewer.mapScaleViewer =new MapScaleViewer();
		}
		if (mapPoiContentPorViewer.mapLocationViewer == null) {
			mapPoiContentPorViewer.mapLocationViewer = new MapToLocationViewer();
		}

		// Stores a receiver bound to this viewer together with a hand-built Monitor. That Monitor
		// lists a single message id, fdnavi_event_navi_poi_restriction_close, no page filters and
		// receiveFlag 0, so only that event reaches doInvoke.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<MapPoiContentPorViewer>((MapPoiContentPorViewer) point.getThis()) {
			@Override
			protected void doInvoke(final MapPoiContentPorViewer viewer) {
				viewer.updatePoiLimitInfoClose();
			}
		}, new Monitor() {
			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}

			@Override
			public int[] value() {
				return new int[]{MsgID.fdnavi_event_navi_poi_restriction_close};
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
	};
	
	/**
	 * Each MapPoiContentPorViewer also implements InjectViewListener, delegating to the object
	 * this method returns for that viewer.
	 */
	@DeclareMixin("com.fenmerex.navi.viewer.map.MapPoiContentPorViewer")
	InjectViewListener createInjector(final MapPoiContentPorViewer jpThis) {
        return new InjectViewListener() {
            @Override
            public void injectView() {
                ViewFinder f = new ViewFinder(jpThis.getContentView());
            }

            /**
             * 给子ViewPage注入View
             */
            @Override
            public void injectViewToSubViewer() {
                ViewFinder f = new ViewFinder(jpThis.getContentView());
            }
        };
	}
	
	/**
	 * The single instance is created by the static block and stays null if creation threw.
	 */
	public static MapPoiContentPorViewerAspect perSingletonInstance = null;
    private static Throwable initFailureCause;

    /**
     * Throws NoAspectBoundException carrying initFailureCause when the instance was never created.
     */
    public static MapPoiContentPorViewerAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.viewer.map.MapPoiContentPorViewerAspect",
                    initFailureCause);
        }
        return perSingletonInstance;
    }

    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    static {
        // Creation failures are caught and saved rather than thrown, so class loading still
        // succeeds and the error surfaces through aspectOf.
        try {
            postClinit();
        } catch (Throwable exception) {
            initFailureCause = exception;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new MapPoiContentPorViewerAspect();
    }
}
