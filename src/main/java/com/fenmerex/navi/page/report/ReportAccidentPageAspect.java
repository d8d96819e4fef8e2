/*
 * Provides the accident report page's annotation through an AspectJ per-singleton aspect. The
 * class initializer makes the single instance. aspectOf returns it or throws. Mixins from
 * createAnnotationMixin forward every lookup to the static getAnnotation, which answers from the
 * pageSetting constant.
 */
package com.fenmerex.navi.page.report;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.report.ReportAccidentViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportAccidentPageAspect {
    @DeclareMixin("com.fenmerex.navi.page.report.ReportAccidentPage")
    AnnotationMixin createAnnotationMixin(ReportAccidentPage instance) {
      return new AnnotationMixin() {
          @Override
          public <T extends Annotation> T getAnnotation(Class<T> cls) {
              return  ReportAccidentPageAspect.getAnnotation(cls);
          }
      };
    }

    /**
     * Set once when the class initializes; remains null if the constructor threw.
     */
    public static ReportAccidentPageAspect ajc$perSingletonInstance = null;
    private static Throwable initFailureCause;

    public static ReportAccidentPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // Carries the stored initialization failure as the cause of the exception.
            throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportAccidentPageAspect",initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    static {
        try {
            // A failure is recorded instead of propagated, so loading succeeds and the error
            // appears at the first aspectOf call.
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }

    }

    private static void postClinit() {
        ajc$perSingletonInstance = new ReportAccidentPageAspect();
    }

    public static final PageSetting pageSetting = new PageSetting() {

        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }

        public Class<? extends BaseViewer> value() {
            return ReportAccidentViewer.class;
        }

        public int[] tags() {
            return new int[0];
        }

        public int flag() {
            return 0;
        }

        public int orientation() {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        public boolean through() {
            return true;
        }

        public boolean toHistory() {
            return true;
        }

        public boolean transparent() {
            return true;
        }
    };


    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> cls) {
        // Just one name hash is recognized; a class whose name hashes to it receives pageSetting,
        // every other class receives null.
        switch (cls.getName().hashCode()) {
            case -581106731:
                return (T) pageSetting;
            default:
                return null;
        }


    }
}
