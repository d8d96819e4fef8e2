/*
 * Holds the PageSetting object that FootPrintListPage reports, with through and transparent both
 * false to match its annotation. The static initializer creates one aspect instance. The page
 * reaches it through aspectOf to build a lookup helper, and that helper passes every request to
 * the static getAnnotation.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.viewer.schedule.FootPrintListProViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class FootPrintListPageAspect {
        /**
         * This object is shared across all FootPrintListPage instances. toHistory is true, and
         * tags returns a new empty array on each call.
         */
        public static final PageSetting pageSetting =new PageSetting(){

        @Override
        public Class<? extends BaseViewer> value() {
            return FootPrintListProViewer.class;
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
     * The page argument goes unused, so all helpers behave identically.
     */
    @DeclareMixin("com.fenmerex.navi.page.schedule.FootPrintListPage")
    AnnotationMixin createAnnotationMixin(final FootPrintListPage instance){
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annoType) {
                return FootPrintListPageAspect.getAnnotation(annoType);
            }
        };
    }

    /**
     * One hash case yields pageSetting. Any other annotation type gives null, which callers must
     * handle.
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
     * Records the Throwable, if any, that stopped the singleton from being created.
     */
    private static Throwable ajc$initFailureCause;
    public static FootPrintListPageAspect ajc$perSingletonInstance = null;

    static {
        // The catch stops a construction failure from breaking class loading and defers it to
        // aspectOf.
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new FootPrintListPageAspect();
    }

    /**
     * Returns the singleton when it exists. Otherwise it throws NoAspectBoundException carrying
     * the recorded cause, which may be null.
     */
    public static FootPrintListPageAspect aspectOf() {
        FootPrintListPageAspect footPrintListPageAspect = ajc$perSingletonInstance;
        if (footPrintListPageAspect != null) {
            return footPrintListPageAspect;
        }
        throw new NoAspectBoundException("com.fenmerex.navi.page.schedule.FootPrintListPageAspect", ajc$initFailureCause);
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }
}
