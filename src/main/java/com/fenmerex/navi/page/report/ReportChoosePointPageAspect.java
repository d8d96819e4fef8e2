package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportChoosePointViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
 * Holds the PageSetting values for ReportChoosePointPage as a plain object and serves them through
 * the mixin declared below.
 */
@Aspect
public class ReportChoosePointPageAspect {

    public static final PageSetting pageSetting = new PageSetting() {
        @Override
        public Class<? extends Annotation> annotationType() {

            return PageSetting.class;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return ReportChoosePointViewer.class;
        }

        @Override
        public boolean through() {
            return true;
        }

        @Override
        public int[] tags() {
            return new int[0];
        }

        @Override
        public boolean toHistory() {
            return true;
        }

        @Override
        public boolean transparent() {
            return true;
        }

        @Override
        public int flag() {
            return 0;
        }

        @Override
        public int orientation() {
            return Configuration.ORIENTATION_PORTRAIT;
        }
    };

    // to be implemented by the getAnnotation method of the class into which the
    // annotation is mixin
    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        String at = annotationType.getName();
        // Only an annotation type whose name hashes to this fixed value gets pageSetting. Every
        // other type yields null.
        if (at.hashCode() == -581106731) {
            return (T) pageSetting;
        } else {
            return null;
        }
    }

    // failure raised while creating the singleton instance
    private static Throwable initFailureCause;

    static {
        // Catching here stops a failed construction from failing class loading. The cause is kept
        // so that aspectOf can report it.
        try {
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    // a normal "clinit" for the aspect
    private static void postClinit() {
        perSingletonInstance = new ReportChoosePointPageAspect();
    }

    /**
     * Keep exception from {@link #postClinit()} not directly in <clinit> but
     * initialize it later when {@link aspectOf()} is called.
     *
     * @throws org.aspectj.lang.NoAspectBoundException if static clinit exceptions happen! The
     *                                                 real cause is nested.
     */
    public static ReportChoosePointPageAspect aspectOf() {
        // The instance is null after postClinit threw, so callers get NoAspectBoundException
        // carrying the original cause.
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportChoosePointPageAspect",
                    initFailureCause);
        }
        return perSingletonInstance;
    }

    public static ReportChoosePointPageAspect perSingletonInstance;

    // whether the singleton instance was created
    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    @DeclareMixin("com.fenmerex.navi.page.report.ReportChoosePointPage")
    AnnotationMixin createAnnotationMixin(ReportChoosePointPage page) {
        // Each call builds a new mixin. The page caches the first one, and all of them return the
        // same static pageSetting.
        return new AnnotationMixin() {
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return ReportChoosePointPageAspect.getAnnotation(annotationType);
            }
        };
    }

}
