/*
 * Supplies a fixed ViewerSetting annotation to GradViewer through an AspectJ mixin instead of
 * reading one from the class. The declared mixin makes GradViewer instances answer getAnnotation
 * through AnnotationMixinImp, which forwards to the static lookup. That lookup returns the shared
 * viewerSetting for one class-name hash and null for everything else. A static initializer builds
 * the single aspect instance, which aspectOf returns.
 */
package com.fenmerex.navi.util;

import android.view.View;
import android.view.ViewStub;

import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
 * 替换引用类
 */
@Aspect
public class GradViewerAspect {


    /**
     * Hand-built annotation instance shared by every lookup: one layout, ViewStub for both content
     * view classes, and zero for every other value.
     */
    public static final ViewerSetting viewerSetting = new ViewerSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return ViewerSetting.class;
        }

        @Override
        public int value() {
            return 0;
        }

        @Override
        public int layoutCount() {
            return 1;
        }

        @Override
        public int landContentViewId() {
            return 0;
        }

        @Override
        public Class<? extends View> landContentViewClass() {
            return ViewStub.class;
        }

        @Override
        public int flag() {
            return 0;
        }

        @Override
        public int cacheData() {
            return 0;
        }

        @Override
        public Class<? extends View> contentViewClass() {
            return ViewStub.class;
        }
    };

    /**
     * Makes each GradViewer implement AnnotationMixin; the returned object keeps no per-target
     * state, so the target argument is not used.
     */
    @DeclareMixin("com.fenmerex.navi.util.GradViewer")
    AnnotationMixin createAnnotationMixin(GradViewer target) {
        return new AnnotationMixinImp();
    }

    private static class AnnotationMixinImp implements AnnotationMixin {

        @Override
        public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
            return GradViewerAspect.getAnnotation(annotationType);
        }

    }

    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // Matches on the hash of the requested annotation's class name; any type that doesn't hit
        // the single case gets null.
        switch (annotationType.getName().hashCode()) {
            default:
                return null;
            case -1698572814:
                return (T) viewerSetting;
        }

    }

    private static Throwable ajc$initFailureCause;

    /*synthetic*/ static {
        // A failure while building the singleton is stored rather than thrown, so class loading
        // still succeeds and aspectOf can report the cause later.
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    /**
     * Returns the instance made at class load; if that failed, throws NoAspectBoundException
     * carrying the saved cause.
     */
    public static GradViewerAspect aspectOf() {
        if (ajc$perSingletonInstance != null) {
            return ajc$perSingletonInstance;
        }
        throw new NoAspectBoundException("com.fenmerex.navi.util.GradViewerAspect", ajc$initFailureCause);
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }


    public static GradViewerAspect ajc$perSingletonInstance = null;

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new GradViewerAspect();
    }
}
