/*
 * Prepares each FootPrintMainProViewer right after construction: the viewer's constructor passes
 * its join point to pretreatment, which fills any null zoom, scale or locate sub-viewer with a new
 * instance. It also mixes an InjectViewListener into the viewer, whose two methods each build a
 * ViewFinder over the viewer's current content view.
 */
package com.fenmerex.navi.viewer.schedule;

import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class FootPrintMainProViewerAspect {
    /**
     * Single shared instance returned by aspectOf, which the viewer's constructor calls.
     */
    private static final FootPrintMainProViewerAspect ajc$perSingletonInstance = new FootPrintMainProViewerAspect();

    public static FootPrintMainProViewerAspect aspectOf() {
        return ajc$perSingletonInstance;
    }

    private final static BasicManager basicManager = BasicManager.getInstance();
    private final static EventManager eventManager = EventManager.getInstance();

    @After("initialization(com.fenmerex.navi.viewer.schedule.FootPrintMainProViewer.new(..))")
    public void pretreatment(JoinPoint joinPoint) {
        // getThis() is the viewer being constructed; sub-viewers that are already set are kept,
        // only null ones are replaced.
        FootPrintMainProViewer that = (FootPrintMainProViewer) joinPoint.getThis();

        /**
         * 缩放
         */
        if (that.mapZoomViewer == null) {
            that.mapZoomViewer = new MapZoomViewer();
        }
        /**
         * 比例尺
         */
        if (that.mapScaleViewer == null) {
            that.mapScaleViewer = new MapScaleViewer();
        }

        /**
         * 定位
         */
        if (that.mapLocationViewer == null) {
            that.mapLocationViewer = new MapToLocationViewer();
        }

    }

    @DeclareMixin("com.fenmerex.navi.viewer.schedule.FootPrintMainProViewer")
    InjectViewListener createInjector(final FootPrintMainProViewer jpThis) {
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
