/*
 * Provides ReportViolationPointPage with its page settings via an AspectJ mixin rather than by
 * reading the annotation. The mixin's getAnnotation calls a static lookup returning one shared
 * PageSetting. The static initializer creates the lone aspect instance that aspectOf and hasAspect
 * depend on. Besides the page's viewer, portrait orientation, through and transparent, the
 * constant pins flag to 0, toHistory to true and tags to an empty array.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportViolationPointViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportViolationPointPageAspect {

    public static ReportViolationPointPageAspect perSingletonInstance = null;
    private static Throwable initFailureCause = null;
    public static final PageSetting pageSetting = new PageSetting() {
        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }

        public int flag() {
            return 0;
        }

        public int orientation() {
            return Configuration.ORIENTATION_PORTRAIT;
        }

        public boolean through() {
            return true;
        }

        public boolean transparent() {
            return true;
        }

        public boolean toHistory() {
            return true;
        }

        public Class<? extends BaseViewer> value() {
            return ReportViolationPointViewer.class;
        }

        @Override
        public int[] tags() {
            return new int[0];
        }

    };

    static {
        // Any Throwable from construction is saved, so the class initializes anyway and aspectOf
        // can throw NoAspectBoundException with that cause.
        try {
            postClinit();
        } catch (Throwable throwable) {
            initFailureCause = throwable;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new ReportViolationPointPageAspect();
    }

    public static ReportViolationPointPageAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportViolationPointPageAspect", initFailureCause);
        }
        return perSingletonInstance;
    }

    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    public static <T extends Annotation> T getAnnotation(Class<T> tClass) {
        // Selection uses only the hash code of the requested class's name. The single case gives
        // back pageSetting; all other classes get null.
        switch (tClass.getName().hashCode()) {
            case -581106731:
                return (T) pageSetting;
            default:
                return null;
        }

    }

    /**
     * Every ReportViolationPointPage gets a mixin that disregards its target and answers from the
     * same static constant.
     */
    @DeclareMixin("com.fenmerex.navi.page.report.ReportViolationPointPage")
    AnnotationMixin createAnnotationMixin(final ReportViolationPointPage target) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> tClass) {
                return ReportViolationPointPageAspect.getAnnotation(tClass);
            }
        };
    }
}
