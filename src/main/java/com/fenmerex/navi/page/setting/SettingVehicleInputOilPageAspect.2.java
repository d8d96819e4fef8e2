package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SettingVehicleInputOilViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SettingVehicleInputOilPageAspect {
    /**
     * Keeps whatever the static block caught, so aspectOf can report why no instance exists.
     */
    private static Throwable initFailureCause;

    static {
        // A failure while creating the instance is stored, not thrown. perSingletonInstance then
        // stays null and hasAspect returns false.
        try {
            postClinit();
        } catch (Throwable throwable) {
            initFailureCause = throwable;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new SettingVehicleInputOilPageAspect();
    }

    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    public static SettingVehicleInputOilPageAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.SettingVehicleInputOilPageAspect", initFailureCause);
        }
        return perSingletonInstance;
    }

    // No initializer here: it would run after the static block and clear the instance.
    public static SettingVehicleInputOilPageAspect perSingletonInstance;

    /**
     * Every target page gets the same shared PageSetting, and the instance argument is never used.
     */
    @DeclareMixin("com.fenmerex.navi.page.setting.SettingVehicleInputOilPage")
    AnnotationMixin createAnnotationMixin(final SettingVehicleInputOilPage instance) {
        return new AnnotationMixin() {

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
                return SettingVehicleInputOilPageAspect.getAnnotation(annotationClass);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
        // Matches only on the hash of the annotation's class name. Any other name returns null,
        // and any name with the same hash would get pageSetting.
        switch (annotationClass.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
            default:
                return null;
        }
    }

    /**
     * flag is 0 here and toHistory is true. tags returns a new empty array on each call.
     */
    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return (Class<? extends Annotation>) getClass();
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return SettingVehicleInputOilViewer.class;
        }

        @Override
        public int[] tags() {
            return new int[0];
        }

        @Override
        public int flag() {
            return 0;
        }

        @Override
        public int orientation() {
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
