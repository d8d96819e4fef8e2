/*
 * Gives SettingVehicleParameterRegulationPage its page settings as a plain PageSetting object. The
 * AspectJ singleton aspect constructs its instance when the class loads. Any failure is recorded
 * so that aspectOf can throw NoAspectBoundException with that failure as the cause. The declared
 * mixin makes the page an AnnotationMixin, and its getAnnotation goes straight to the static
 * lookup below.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SettingVehicleParameterRegulationViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SettingVehicleParameterRegulationPageAspect {
    /**
     * Only non-null when postClinit threw; it becomes the cause in aspectOf's exception.
     */
    private static Throwable initFailureCause;

    static {
        // Wrapped in try/catch so a constructor failure leaves perSingletonInstance null instead
        // of failing class initialization.
        try {
            postClinit();
        } catch (Throwable throwable) {
            initFailureCause = throwable;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new SettingVehicleParameterRegulationPageAspect();
    }

    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    public static SettingVehicleParameterRegulationPageAspect aspectOf() {
        // Throws rather than returning null, so callers never receive a missing aspect silently.
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.SettingVehicleParameterRegulationPageAspect", initFailureCause);
        }
        return perSingletonInstance;
    }

    // No initializer here: it would run after the static block and clear the instance.
    public static SettingVehicleParameterRegulationPageAspect perSingletonInstance;

    /**
     * Every page instance shares the same answers, since the returned mixin ignores instance and
     * calls the static getAnnotation.
     */
    @DeclareMixin("com.fenmerex.navi.page.setting.SettingVehicleParameterRegulationPage")
    AnnotationMixin createAnnotationMixin(final SettingVehicleParameterRegulationPage instance) {
        return new AnnotationMixin() {

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
                return SettingVehicleParameterRegulationPageAspect.getAnnotation(annotationClass);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
        // Compares the requested annotation's class-name hash with the one listed value; a match
        // returns pageSetting, and anything else returns null.
        switch (annotationClass.getName().hashCode()) {
            case -581106731:
                return (T) pageSetting;
            default:
                return null;
        }
    }

    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return SettingVehicleParameterRegulationViewer.class;
        }

        @Override
        public int[] tags() {
            // Returns a new empty array each time, so one caller cannot affect what another sees.
            return new int[0];
        }

        @Override
        public int flag() {
            return BasePage.FLAG_SINGLE_TASK;
        }

        @Override
        public int orientation() {
            // 1 is Configuration.ORIENTATION_PORTRAIT, matching the page annotation.
            return 1;
        }

        @Override
        public boolean through() {
            return false;
        }

        @Override
        public boolean toHistory() {
            // The page annotation does not set toHistory; this object fixes it at true.
            return true;
        }

        @Override
        public boolean transparent() {
            return false;
        }
    };
}
