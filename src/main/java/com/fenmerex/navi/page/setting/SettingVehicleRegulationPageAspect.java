/*
 * Hands SettingVehicleRegulationPage its page settings through a plain PageSetting object. The
 * AspectJ singleton aspect builds its instance during class loading and keeps any failure for
 * aspectOf to report. The declared mixin makes each page an AnnotationMixin. Its lookups all go to
 * the static getAnnotation and its shared pageSetting.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SettingVehicleRegulationViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SettingVehicleRegulationPageAspect {
    /**
     * Records a constructor failure from class loading; otherwise it stays null.
     */
    private static Throwable initFailureCause;

    static {
        // If construction throws, the error is kept and perSingletonInstance stays null, so
        // hasAspect reports false.
        try {
            postClinit();
        } catch (Throwable throwable) {
            initFailureCause = throwable;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new SettingVehicleRegulationPageAspect();
    }

    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    public static SettingVehicleRegulationPageAspect aspectOf() {
        // A null instance can only come from a failed postClinit, so the exception carries that
        // failure.
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.SettingVehicleRegulationPageAspect", initFailureCause);
        }
        return perSingletonInstance;
    }

    // No initializer here: it would run after the static block and clear the instance.
    public static SettingVehicleRegulationPageAspect perSingletonInstance;

    /**
     * The instance parameter is unused; all pages share the static pageSetting through this mixin.
     */
    @DeclareMixin("com.fenmerex.navi.page.setting.SettingVehicleRegulationPage")
    AnnotationMixin createAnnotationMixin(final SettingVehicleRegulationPage instance) {
        return new AnnotationMixin() {

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
                return SettingVehicleRegulationPageAspect.getAnnotation(annotationClass);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
        // One listed hash of the requested annotation's class name maps to pageSetting; any other
        // annotation type returns null.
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
            return SettingVehicleRegulationViewer.class;
        }

        @Override
        public int[] tags() {
            return new int[0];
        }

        @Override
        public int flag() {
            // Matches the single-task flag in the page annotation.
            return BasePage.FLAG_SINGLE_TASK;
        }

        @Override
        public int orientation() {
            // 1 is Configuration.ORIENTATION_PORTRAIT, the same orientation the page annotation
            // declares.
            return 1;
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
    };
}
