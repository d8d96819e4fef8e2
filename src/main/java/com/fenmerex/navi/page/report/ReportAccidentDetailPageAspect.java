/*
 * Provides the accident detail page's annotation at runtime as an AspectJ per-singleton aspect.
 * The static initializer creates the one instance and aspectOf hands it out. The page asks it for
 * a mixin whose lookups all go to the static getAnnotation, which answers with the fixed
 * pageSetting constant.
 */
package com.fenmerex.navi.page.report;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.report.ReportAccidentDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportAccidentDetailPageAspect {
    @DeclareMixin("com.fenmerex.navi.page.report.ReportAccidentDetailPage")
    AnnotationMixin createAnnotationMixin(ReportAccidentDetailPage instance) {
      return new AnnotationMixin() {
          @Override
          public <T extends Annotation> T getAnnotation(Class<T> cls) {
              return  ReportAccidentDetailPageAspect.getAnnotation(cls);
          }
      };
    }

    /**
     * Assigned once by the static initializer; stays null if construction threw, which makes
     * hasAspect false.
     */
    public static ReportAccidentDetailPageAspect ajc$perSingletonInstance = null;
    private static Throwable initFailureCause;

    public static ReportAccidentDetailPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // The recorded initialization failure is passed as the cause, so the original error is
            // not lost.
            throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportAccidentDetailPageAspect",initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    static {
        try {
            // Any Throwable is caught and kept rather than rethrown, so the class still loads and
            // the failure shows up on the first aspectOf call.
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }

    }

    private static void postClinit() {
        ajc$perSingletonInstance = new ReportAccidentDetailPageAspect();
    }

    public static final PageSetting pageSetting = new PageSetting() {

        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }

        public Class<? extends BaseViewer> value() {
            return ReportAccidentDetailViewer.class;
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
        // Only one name hash is matched: a class whose name hashes to it gets pageSetting, and any
        // other class gets null.
        switch (cls.getName().hashCode()) {
            case -581106731:
                return (T) pageSetting;
            default:
                return null;
        }


    }
}
