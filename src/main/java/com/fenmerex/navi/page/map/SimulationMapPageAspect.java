/*
 * Gives SimulationMapPage its page settings at runtime from an AspectJ aspect kept as one static
 * instance. The class initializer makes that instance and, on failure, keeps the cause for
 * aspectOf() to report. pageSetting is a hand-written PageSetting copying the page's annotation,
 * with orientation 2 and SimulationMapViewer as viewer. The declared mixin lets each
 * SimulationMapPage return that object from getAnnotation.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.viewer.map.SimulationMapViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SimulationMapPageAspect {
    public static SimulationMapPageAspect perSingletonInstance = null;

    public SimulationMapPageAspect() {
    }

    private static Throwable initFailureCause;

    static {
        // Catching Throwable means even errors during construction are held instead of thrown,
        // leaving perSingletonInstance null.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }

    }

    private static void postClinit() {
        perSingletonInstance = new SimulationMapPageAspect();
    }

    /**
     * Returns the one instance built at class load. It throws NoAspectBoundException, carrying the
     * stored cause, when that build failed.
     */
    public static SimulationMapPageAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.map.SimulationMapPageAspect", initFailureCause);
        } else {
            return perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    /**
     * The comparison uses the name hash, not the Class object. Anything else gets null.
     */
    public static <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
        // -581106731 is the hash code of the PageSetting class name
        if (annotationClass.getName().hashCode() != -581106731) {
            return null;
        }
        return (T) pageSetting;
    }

    public static final PageSetting pageSetting = new PageSetting() {
        public int[] tags() {
            return new int[0];
        }

        public boolean toHistory() {
            return true;
        }

        public Class<? extends BaseViewer> value() {
            return SimulationMapViewer.class;
        }

        public boolean through() {
            return true;
        }

        public int flag() {
            return BasePage.FLAG_SINGLE_TASK;
        }

        public boolean transparent() {
            return true;
        }

        public int orientation() {
            // Matches the orientation literal in SimulationMapPage's annotation.
            return 2;
        }

        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }
    };


    @DeclareMixin("com.fenmerex.navi.page.map.SimulationMapPage")
    AnnotationMixin createAnnotationMixin(final SimulationMapPage page) {
        // Each call returns the single shared pageSetting, regardless of the page instance.
        return new AnnotationMixin() {
            public <T extends Annotation> T getAnnotation(Class<T> annotation) {
                return SimulationMapPageAspect.getAnnotation(annotation);
            }
        };
    }
}
