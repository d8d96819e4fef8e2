/*
 * Supplies a fixed PageSetting for ReportErrorDetailPage without reading the annotation
 * reflectively. A singleton created in the static initialiser hands out mixins, and each mixin
 * forwards to the static getAnnotation, which returns the shared pageSetting constant for the
 * PageSetting type and null otherwise. Its viewer, transparent and through values match the page's
 * own annotation: ReportErrorDetailViewer, with transparent and through both true.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportErrorDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportErrorDetailPageAspect {
    public static ReportErrorDetailPageAspect ajc$perSingletonInstance = null;
    private static Throwable initFailureCause;

    static {
        // A failure while creating the instance is kept rather than thrown, so the class still
        // loads and the cause travels with the later NoAspectBoundException.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new ReportErrorDetailPageAspect();
    }

    public static ReportErrorDetailPageAspect aspectOf() {
        // Null here means the singleton was never set; hasAspect gives the same answer without
        // throwing.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportErrorDetailPageAspect", initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * One shared instance answers for every ReportErrorDetailPage; its values are constants, with
     * no tags, flag zero and toHistory true.
     */
    public static final PageSetting pageSetting = new PageSetting() {
        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }

        public Class<? extends BaseViewer> value() {
            return ReportErrorDetailViewer.class;
        }

        public int orientation() {
            return 1;
        }

        public int[] tags() {
            return new int[0];
        }

        public int flag() {
            return 0;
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

    };

    @DeclareMixin("com.fenmerex.navi.page.report.ReportErrorDetailPage")
    AnnotationMixin createAnnotationMixin(final ReportErrorDetailPage _this) {
        // The mixin holds no state of its own and delegates to the static lookup, so every page
        // instance receives the same pageSetting.
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> anno) {
                return ReportErrorDetailPageAspect.getAnnotation(anno);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> anno) {
        // A null anno throws NullPointerException here; any type other than PageSetting yields
        // null rather than an exception.
        String annoFullClassName = anno.getName();
        int hashCode = annoFullClassName.hashCode();
        // only the page setting annotation is answered, matched by the hash of its class name
        if (hashCode == -581106731) {
            return (T) pageSetting;
        }
        return null;
    }
}
