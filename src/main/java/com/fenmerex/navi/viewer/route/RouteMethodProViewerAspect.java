/*
 * An AspectJ singleton aspect that acts after a RouteMethodProViewer is constructed. It fills any
 * of its map sub-viewer fields that are still null with new instances, then registers two
 * receivers with the shared EventManager. One receiver calls event_map_zoom_change on zoom or
 * scale change messages, and the other calls restrictionDataSuccess when restriction data
 * succeeds. It also mixes an InjectViewListener into RouteMethodProViewer. The single aspect
 * instance is created during static initialization, and aspectOf fails if that creation threw.
 */
package com.fenmerex.navi.viewer.route;

import com.fenmerex.navi.viewer.map.MapCompassViewer;
import com.fenmerex.navi.viewer.map.MapExtendToolsViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapTools2Viewer;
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

/**
 * 为 RouteMethodProViewer 初始化子模块并注册事件监听。
 */

@Aspect
public class RouteMethodProViewerAspect {

    /**
     * Returned by aspectOf; stays null if creating the instance in the static initializer threw.
     */
    public static RouteMethodProViewerAspect ajc$perSingletonInstance = null;
    private static final BasicManager basicManager = BasicManager.getInstance();
    private static final EventManager eventManager = EventManager.getInstance();
    /**
     * Keeps the throwable from postClinit so aspectOf can report it as the cause.
     */
    private static Throwable initFailureCause;

    static {
        try {
            postClinit();
        } catch (Throwable throwable) {
            // Catching here stops class loading from failing; the error surfaces later, when
            // aspectOf is called.
            initFailureCause = throwable;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new RouteMethodProViewerAspect();
    }

    /**
     * Returns the one aspect instance, or throws NoAspectBoundException carrying the saved cause
     * when creation failed.
     */
    public static RouteMethodProViewerAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.viewer.route.RouteMethodProViewerAspect",
                    initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }


    /**
     * The advice runs once the RouteMethodProViewer constructor has finished, so any fields the
     * constructor already set are kept.
     */
    @After("initialization(com.fenmerex.navi.viewer.route.RouteMethodProViewer.new(..))")
    public void pretreatment(final JoinPoint jp) {
        RouteMethodProViewer jpThis = (RouteMethodProViewer) jp.getThis();
        // Each null check leaves an already assigned sub-viewer untouched and creates only the
        // missing ones.
        if (jpThis.mapZoomViewer == null) {
            jpThis.mapZoomViewer = new MapZoomViewer();
        }

        if (jpThis.mapScaleViewer == null) {
            jpThis.mapScaleViewer = new MapScaleViewer();
        }
        if (jpThis.compassViewer == null) {
            jpThis.compassViewer = new MapCompassViewer();
        }
        if (jpThis.mapLocationViewer == null) {
            jpThis.mapLocationViewer = new MapToLocationViewer();
        }
        if (jpThis.mapExtendToolsViewer == null) {
            jpThis.mapExtendToolsViewer = new MapExtendToolsViewer();
        }
        if (jpThis.mapTruckLimitDetailViewer == null) {
            jpThis.mapTruckLimitDetailViewer = new MapTruckLimitDetailViewer();
        }
        if (jpThis.mapToolsViewer == null) {
            jpThis.mapToolsViewer = new MapTools2Viewer();
        }
        // The receiver wraps this viewer instance, and doInvoke calls back into it when one of the
        // listed message IDs is dispatched.
        eventManager.storeMonitorEvent(new ViewerEventReceiver<RouteMethodProViewer>((RouteMethodProViewer) jp.getThis()) {
            @Override
            protected void doInvoke(RouteMethodProViewer obj) {
                obj.event_map_zoom_change();
            }

        }, new Monitor() {

            // The Monitor is built inline as an annotation instance, supplying the message IDs, an
            // empty page list and a receive flag of 0.
            @Override
            public Class<? extends Annotation> annotationType() {
                return Monitor.class;
            }

            @Override
            public int[] value() {
                // Both the zoom change and the scale change message route to the same handler,
                // event_map_zoom_change.
                return new int[]{MsgID.fdnavi_event_map_zoom_change, MsgID.fdnavi_event_map_scale_change};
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
        //注册卡车限行数据消息
        eventManager.storeMonitorEvent(new ViewerEventReceiver<RouteMethodProViewer>((RouteMethodProViewer) jp.getThis()) {
            @Override
            protected void doInvoke(RouteMethodProViewer obj) {
                obj.restrictionDataSuccess();
            }

        }, new Monitor() {

            @Override
            public Class<? extends Annotation> annotationType() {
                return Monitor.class;
            }

            @Override
            public int[] value() {
                // Only the restriction-data success message triggers restrictionDataSuccess.
                return new int[]{MsgID.fdnavi_event_restriction_data_success};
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
     * Makes RouteMethodProViewer implement InjectViewListener, delegating to the listener this
     * method builds for each viewer instance.
     */
    @DeclareMixin("com.fenmerex.navi.viewer.route.RouteMethodProViewer")
    InjectViewListener createInjector(final RouteMethodProViewer jpThis) {
        return new InjectViewListener() {


            @Override
            public void injectView() {
                // The ViewFinder is built over the content view and not kept;
                // injectViewToSubViewer does exactly the same.
                new ViewFinder(jpThis.getContentView());
            }

            @Override
            public void injectViewToSubViewer() {
                new ViewFinder(jpThis.getContentView());
            }
        };
    }


}
