/*
 * Supplies PrejectionPage's page settings as one fixed PageSetting object. Through an AspectJ
 * mixin, every PrejectionPage also becomes an AnnotationMixin whose getAnnotation answers from
 * that object. The static getAnnotation picks the requested annotation type by the hash of its
 * class name and returns the shared pageSetting, or null for anything else. The aspect itself is a
 * singleton built in the static initializer; aspectOf hands it out, or throws with the recorded
 * cause if construction failed.
 */
package com.fenmerex.navi.page.route;

import com.fenmerex.navi.viewer.route.PrejectionProViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
 * PrejectionPage的PageSetting定义
 *
 */
@Aspect
public class PrejectionPageAspect {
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
            return false;
        }

        @Override
        public boolean toHistory() {
            return true;
        }

        @Override
        public int orientation() {
            return 10;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return PrejectionProViewer.class;
        }

        @Override
        public int[] tags() {
            // A new empty array is returned on every call, so no caller shares or can alter a
            // common tags array.
            return new int[0];
        }

        @Override
        public int flag() {
            return 0;
        }

    };

    @SuppressWarnings("unused")
    @DeclareMixin("com.fenmerex.navi.page.route.PrejectionPage")
    AnnotationMixin createAnnotationMixin(PrejectionPage page) {
        return new AnnotationMixin() {

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return PrejectionPageAspect.getAnnotation(annotationType);
            }

        };
    }


    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // Matching uses only the hashCode of the requested type's name, not the name itself. Every
        // type whose name hash differs from this constant gets null.
        switch (annotationType.getName().hashCode()) {
            case -581106731:
                return (T) pageSetting;
        }
        return null;
    }


    /**
     * 单例对象
     */
    public static PrejectionPageAspect ajc$perSingletonInstance = null;

    /**
     * @return 单例实体
     */
    public static PrejectionPageAspect aspectOf() {
        // A null instance here means construction in the static initializer threw. That Throwable
        // becomes the exception's cause.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.route.PrejectionPageAspect",
                    initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static Throwable initFailureCause;

    static {
        // Catching Throwable keeps class initialization from failing. The error is stored instead
        // and surfaces only when aspectOf is called.
        try {
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new PrejectionPageAspect();
    }

}
