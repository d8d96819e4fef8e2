/*
 * Holds RouteManagerPage's settings in a constant PageSetting and mixes AnnotationMixin into every
 * RouteManagerPage. The mixin's getAnnotation delegates to a static lookup keyed on the hash of
 * the annotation class name, which returns the shared settings or null. The aspect instance is a
 * singleton made when the class initializes. aspectOf returns it, or throws with the saved failure
 * cause.
 */
package com.fenmerex.navi.page.route;

import com.fenmerex.navi.viewer.route.RouteManagerProViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class RouteManagerPageAspect {

    /**
     * Not through but transparent, orientation 1 (Configuration.ORIENTATION_PORTRAIT, as on the
     * page's annotation), viewer RouteManagerProViewer. It adds toHistory true, no tags and flag
     * 0.
     */
    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }

        @Override
        public boolean through() {
            return false;
        }

        @Override
        public boolean transparent() {
            return true;
        }

        @Override
        public boolean toHistory() {
            return true;
        }

        @Override
        public int orientation() {
            return 1;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return RouteManagerProViewer.class;
        }

        @Override
        public int[] tags() {
            return new int[0];
        }

        @Override
        public int flag() {
            return 0;
        }

    };

    @SuppressWarnings("unused")
    @DeclareMixin("com.fenmerex.navi.page.route.RouteManagerPage")
    AnnotationMixin createAnnotationMixin(RouteManagerPage page) {
        return new AnnotationMixin() {

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return RouteManagerPageAspect.getAnnotation(annotationType);
            }

        };
    }


    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // Only the hash of the requested type's name decides the match. Every other type gets
        // null.
        switch (annotationType.getName().hashCode()) {
            case -581106731:
                return (T) pageSetting;
        }
        return null;
    }


    /**
     * 单例对象
     */
    public static RouteManagerPageAspect ajc$perSingletonInstance = null;

    /**
     * @return 单例实体
     */
    public static RouteManagerPageAspect aspectOf() {
        // A null instance means postClinit threw during class initialization. The stored Throwable
        // explains why.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.route.RouteManagerPageAspect",
                    initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static Throwable initFailureCause;

    static {
        // Errors are swallowed into initFailureCause, so they appear only later, through aspectOf.
        try {
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new RouteManagerPageAspect();
    }

}
