/*
 * Supplies WeatherCitySelectPage's page settings through an AspectJ aspect held as one static
 * instance. The class initializer creates the instance and keeps any failure so aspectOf() can
 * report it. pageSetting repeats the page's annotation, including through and transparent both
 * false. The declared mixin gives each WeatherCitySelectPage a getAnnotation method returning that
 * object.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.viewer.map.WeatherCitySelectViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class WeatherCitySelectPageAspect {
    public static WeatherCitySelectPageAspect perSingletonInstance = null;

    public WeatherCitySelectPageAspect() {
    }

    private static Throwable initFailureCause;

    static {
        // The cause is stored rather than thrown. hasAspect() then reports false, and aspectOf()
        // throws with it.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }

    }

    private static void postClinit() {
        perSingletonInstance = new WeatherCitySelectPageAspect();
    }

    public static WeatherCitySelectPageAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.map.WeatherCitySelectPageAspect", initFailureCause);
        } else {
            return perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    /**
     * Compares the hash of the requested class's name. Every other annotation type gets null.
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
            return WeatherCitySelectViewer.class;
        }

        public boolean through() {
            // false here and in transparent(), matching the page's annotation and differing from
            // the other pages in this package.
            return false;
        }

        public int flag() {
            return BasePage.FLAG_SINGLE_TASK;
        }

        public boolean transparent() {
            return false;
        }

        public int orientation() {
            // Equals Configuration.ORIENTATION_PORTRAIT, which the page's annotation names.
            return 1;
        }

        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }
    };


    @DeclareMixin("com.fenmerex.navi.page.map.WeatherCitySelectPage")
    AnnotationMixin createAnnotationMixin(final WeatherCitySelectPage page) {
        // All WeatherCitySelectPage instances share the same pageSetting.
        return new AnnotationMixin() {
            public <T extends Annotation> T getAnnotation(Class<T> annotation) {
                return WeatherCitySelectPageAspect.getAnnotation(annotation);
            }
        };
    }
}
