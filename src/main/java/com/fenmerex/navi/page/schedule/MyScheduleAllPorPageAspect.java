/*
 * Gives MyScheduleAllPorPage its PageSetting as an object in code, with through and transparent
 * false to match the page's annotation. The static initializer creates the aspect's single
 * instance. The page uses aspectOf to build a lookup helper once, and that helper resolves each
 * request through the static getAnnotation.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.viewer.schedule.MyScheduleAllPorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class MyScheduleAllPorPageAspect {
        /**
         * Shared by every MyScheduleAllPorPage instance. toHistory is true, and tags returns a new
         * empty array each time.
         */
        public static final PageSetting pageSetting =new PageSetting(){

        @Override
        public Class<? extends BaseViewer> value() {
            return MyScheduleAllPorViewer.class;
        }

        @Override
        public int flag() {
            return BasePage.FLAG_SINGLE_TASK;
        }

        @Override
        public int[] tags() {
            return new int[0];
        }

        @Override
        public boolean through() {
            return false;
        }

        @Override
        public boolean toHistory() {
            return true;
        }

        @Override
        public boolean transparent() {
            return false;
        }

        @Override
        public int orientation() {
            return 1;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }
    };

    /**
     * The instance parameter is not read, so all pages get identical lookup behaviour.
     */
    @DeclareMixin("com.fenmerex.navi.page.schedule.MyScheduleAllPorPage")
    AnnotationMixin createAnnotationMixin(final MyScheduleAllPorPage instance){
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annoType) {
                return MyScheduleAllPorPageAspect.getAnnotation(annoType);
            }
        };
    }

    /**
     * Only the single hash case returns pageSetting. Every other annotation type gets null, so
     * callers need a null check.
     */
    public static <T extends Annotation> T getAnnotation(Class<T> annoType) {
        // annotation types are matched by the hash of their class name
        switch (annoType.getName().hashCode()) {
            case -581106731:
                return (T) pageSetting;
            default:
                break;
        }
        return null;
    }

    /**
     * Keeps the error from the static initializer, if any, for aspectOf to report.
     */
    private static Throwable ajc$initFailureCause;
    public static MyScheduleAllPorPageAspect ajc$perSingletonInstance = null;

    static {
        // Catching the Throwable lets the class load anyway and moves the failure to the first
        // aspectOf call.
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new MyScheduleAllPorPageAspect();
    }

    /**
     * Returns the singleton, or throws NoAspectBoundException carrying the stored cause when the
     * singleton was never created.
     */
    public static MyScheduleAllPorPageAspect aspectOf() {
        MyScheduleAllPorPageAspect myScheduleAllPorPageAspect = ajc$perSingletonInstance;
        if (myScheduleAllPorPageAspect != null) {
            return myScheduleAllPorPageAspect;
        }
        throw new NoAspectBoundException("com.fenmerex.navi.page.schedule.MyScheduleAllPorPageAspect", ajc$initFailureCause);
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }
}
