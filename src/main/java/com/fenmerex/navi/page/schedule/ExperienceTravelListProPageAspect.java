/*
 * Supplies the settings of ExperienceTravelListProPage as a PageSetting object built in code, so
 * the page can answer annotation lookups without reading its own class annotations. The static
 * initializer creates one shared aspect instance. The page calls aspectOf to reach that instance
 * and build its lookup helper. The helper forwards every request to the static getAnnotation,
 * which returns the shared pageSetting constant or null.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.viewer.schedule.ExperienceTravelListProViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ExperienceTravelListProPageAspect {
    /**
     * One instance is shared by every page object. tags builds a new empty array on each call, so
     * a caller that modifies the array affects no one else.
     */
    public static final PageSetting pageSetting =new PageSetting(){

        @Override
        public Class<? extends BaseViewer> value() {
            return ExperienceTravelListProViewer.class;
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
     * The instance argument is never read, so every page gets a helper that returns the same
     * static settings.
     */
    @DeclareMixin("com.fenmerex.navi.page.schedule.ExperienceTravelListProPage")
    AnnotationMixin createAnnotationMixin(final ExperienceTravelListProPage instance){
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annoType) {
                return ExperienceTravelListProPageAspect.getAnnotation(annoType);
            }
        };
    }

    /**
     * Only one hash value is recognised. Any other annotation type falls through to null, so
     * callers must cope with a missing result.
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
     * Keeps whatever the static initializer caught, so that aspectOf can report why no instance
     * exists.
     */
    private static Throwable ajc$initFailureCause;
    public static ExperienceTravelListProPageAspect ajc$perSingletonInstance = null;

    static {
        try {
            // Catching any Throwable lets class loading succeed even if construction fails. The
            // failure then shows up later, as a NoAspectBoundException from aspectOf.
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new ExperienceTravelListProPageAspect();
    }

    public static ExperienceTravelListProPageAspect aspectOf() {
        ExperienceTravelListProPageAspect experienceTravelListProPageAspect = ajc$perSingletonInstance;
        if (experienceTravelListProPageAspect != null) {
            return experienceTravelListProPageAspect;
        }
        throw new NoAspectBoundException("com.fenmerex.navi.page.schedule.ExperienceTravelListProPageAspect", ajc$initFailureCause);
    }

    /**
     * Lets a caller test for the singleton without risking the exception that aspectOf throws.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }
}
