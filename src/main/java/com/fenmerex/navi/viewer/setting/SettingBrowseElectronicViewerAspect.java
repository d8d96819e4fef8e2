/*
 * A singleton aspect that supports SettingBrowseElectronicViewer. After each viewer is constructed
 * it fills the viewer's zoom and TMC sub-viewer fields, and it supplies the InjectViewListener
 * delegate the viewer forwards to. The single instance is created in the static block. If that
 * throws, the cause is kept and aspectOf throws NoAspectBoundException carrying it.
 */
package com.fenmerex.navi.viewer.setting;

import com.fenmerex.navi.viewer.map.MapTmcViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SettingBrowseElectronicViewerAspect {
    private static Throwable ajc$initFailureCause;
    public static SettingBrowseElectronicViewerAspect ajc$perSingletonInstance;

    static {
        // A failure while creating the instance is caught here so that class loading still
        // succeeds. The error then surfaces from aspectOf.
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new SettingBrowseElectronicViewerAspect();
    }

    public static SettingBrowseElectronicViewerAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.viewer.setting.SettingBrowseElectronicViewerAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    private static final BasicManager basicManager = BasicManager.getInstance();
    private static final EventManager eventManager = EventManager.getInstance();

    /**
     * Runs after a viewer's initialization and assigns new sub-viewers only to null fields, so
     * values that are already set are kept.
     */
    @After("initialization(com.fenmerex.navi.viewer.setting.SettingBrowseElectronicViewer.new(..))")
    public void pretreatment(JoinPoint joinPoint) {
        SettingBrowseElectronicViewer activity = (SettingBrowseElectronicViewer) joinPoint
                .getThis();
        if (activity.mapZoomViewer == null) {
            activity.mapZoomViewer = new MapZoomViewer();
        }
        if (activity.mapTmcViewer == null) {
            activity.mapTmcViewer = new MapTmcViewer();
        }
    }

    /**
     * Both listener methods build a ViewFinder over the viewer's current content view and discard
     * it. The viewer calls this lazily and caches the result.
     */
    @DeclareMixin("com.fenmerex.navi.viewer.setting.SettingBrowseElectronicViewer")
    InjectViewListener createInjector(final SettingBrowseElectronicViewer viewer) {
        return new InjectViewListener() {

            @Override
            public void injectView() {
                new ViewFinder(viewer.getContentView());
            }

            @Override
            public void injectViewToSubViewer() {
                new ViewFinder(viewer.getContentView());
            }
        };
    }
}
