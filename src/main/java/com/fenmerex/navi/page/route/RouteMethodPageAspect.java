/*
 * Exposes RouteMethodPage's settings as a constant PageSetting and, by an AspectJ mixin, makes
 * every RouteMethodPage an AnnotationMixin backed by that constant. The static getAnnotation
 * compares the hash of the requested type's name and returns pageSetting or null. A singleton
 * aspect is created during static initialization. aspectOf returns it, or throws carrying the
 * failure recorded there.
 */
package com.fenmerex.navi.page.route;

import com.fenmerex.navi.viewer.route.RouteMethodProViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class RouteMethodPageAspect {

    /**
     * Through and transparent, orientation 1 (Configuration.ORIENTATION_PORTRAIT, as on
     * RouteMethodPage's annotation), toHistory true. It is the only one of these settings whose
     * flag is BasePage.FLAG_SINGLE_TASK rather than 0.
     */
    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }

        @Override
        public boolean through() {
            return true;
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
            return RouteMethodProViewer.class;
        }

        @Override
        public int[] tags() {
            return new int[0];
        }

        @Override
        public int flag() {
            return BasePage.FLAG_SINGLE_TASK;
        }

    };

    @SuppressWarnings("unused")
    @DeclareMixin("com.fenmerex.navi.page.route.RouteMethodPage")
    AnnotationMixin createAnnotationMixin(RouteMethodPage page) {
        return new AnnotationMixin() {

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return RouteMethodPageAspect.getAnnotation(annotationType);
            }

        };
    }


    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // Only the name hash is compared. A type with any other hash receives null.
        switch (annotationType.getName().hashCode()) {
            case -581106731:
                return (T) pageSetting;
        }
        return null;
    }


    /**
     * 单例对象
     */
    public static RouteMethodPageAspect ajc$perSingletonInstance = null;

    /**
     * @return 单例实体
     */
    public static RouteMethodPageAspect aspectOf() {
        // Throws when initialization left no instance. The exception carries the Throwable caught
        // in the static block.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.route.RouteMethodPageAspect",
                    initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static Throwable initFailureCause;

    static {
        // Any Throwable from construction is kept in initFailureCause instead of failing class
        // loading.
        try {
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new RouteMethodPageAspect();
    }

}
