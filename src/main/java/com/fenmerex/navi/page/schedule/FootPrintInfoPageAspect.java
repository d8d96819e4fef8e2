/*
 * Provides the PageSetting object for FootPrintInfoPage and the helper that answers that page's
 * annotation lookups. The static initializer creates one shared aspect instance. The page obtains
 * that instance through aspectOf, builds a helper from it once, and every lookup then goes through
 * the static getAnnotation to the pageSetting constant.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.viewer.schedule.FootPrintInfoViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class FootPrintInfoPageAspect {

    /**
     * These settings match the annotation on FootPrintInfoPage and add toHistory as true. tags
     * returns a fresh empty array each time.
     */
    public static final PageSetting pageSetting =new PageSetting(){

        @Override
        public Class<? extends BaseViewer> value() {
            return FootPrintInfoViewer.class;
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
     * Every helper ignores its page and returns the same static settings, so page instances never
     * differ here.
     */
    @DeclareMixin("com.fenmerex.navi.page.schedule.FootPrintInfoPage")
    AnnotationMixin createAnnotationMixin(final FootPrintInfoPage instance){
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annoType) {
                return FootPrintInfoPageAspect.getAnnotation(annoType);
            }
        };
    }

    /**
     * A single hash case maps to pageSetting. Every other requested type returns null.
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
     * Set only when the static initializer catches a failure. It stays null after a successful
     * start.
     */
    private static Throwable ajc$initFailureCause;
    public static FootPrintInfoPageAspect ajc$perSingletonInstance = null;

    static {
        try {
            // Catching here keeps class loading from failing; aspectOf later rethrows the problem
            // wrapped in NoAspectBoundException.
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new FootPrintInfoPageAspect();
    }

    /**
     * Returns the instance made during class initialisation, or throws with the stored cause
     * attached if there is none.
     */
    public static FootPrintInfoPageAspect aspectOf() {
        FootPrintInfoPageAspect footPrintInfoPageAspect = ajc$perSingletonInstance;
        if (footPrintInfoPageAspect != null) {
            return footPrintInfoPageAspect;
        }
        throw new NoAspectBoundException("com.fenmerex.navi.page.schedule.FootPrintInfoPageAspect", ajc$initFailureCause);
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }
}
