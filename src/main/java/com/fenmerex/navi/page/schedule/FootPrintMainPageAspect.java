/*
 * Supplies FootPrintMainPage's settings as a PageSetting object in code, with through and
 * transparent both true. The static initializer creates one aspect instance. The page reaches it
 * via aspectOf, builds its lookup helper once, and every request from that helper is answered by
 * the static getAnnotation.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.viewer.schedule.FootPrintMainProViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class FootPrintMainPageAspect {
        /**
         * One constant instance serves every page object. tags allocates an empty array per call,
         * and toHistory is true.
         */
        public static final PageSetting pageSetting =new PageSetting(){

        @Override
        public Class<? extends BaseViewer> value() {
            return FootPrintMainProViewer.class;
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
            return true;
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
        public int orientation() {
            return 1;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }
    };

    /**
     * Each helper ignores the page it was made for and returns the same shared settings.
     */
    @DeclareMixin("com.fenmerex.navi.page.schedule.FootPrintMainPage")
    AnnotationMixin createAnnotationMixin(final FootPrintMainPage instance){
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annoType) {
                return FootPrintMainPageAspect.getAnnotation(annoType);
            }
        };
    }

    /**
     * The switch has a single hash case returning pageSetting. Unmatched annotation types return
     * null.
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
     * Stays null unless the static initializer caught an error. aspectOf passes it on as the
     * cause.
     */
    private static Throwable ajc$initFailureCause;
    public static FootPrintMainPageAspect ajc$perSingletonInstance = null;

    static {
        // Swallowing the Throwable keeps the class usable; the failure reappears when aspectOf is
        // called.
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new FootPrintMainPageAspect();
    }

    /**
     * Returns the initializer's instance, or throws NoAspectBoundException with the recorded cause
     * when construction failed.
     */
    public static FootPrintMainPageAspect aspectOf() {
        FootPrintMainPageAspect footPrintMainPageAspect = ajc$perSingletonInstance;
        if (footPrintMainPageAspect != null) {
            return footPrintMainPageAspect;
        }
        throw new NoAspectBoundException("com.fenmerex.navi.page.schedule.FootPrintMainPageAspect", ajc$initFailureCause);
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }
}
