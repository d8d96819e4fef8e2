/*
 * Provides SettingVehicleInputTyrePage's page settings as a plain object. As an AspectJ singleton
 * aspect, it builds its one instance when the class loads. The declared mixin makes the page
 * implement AnnotationMixin. Its getAnnotation forwards to the static lookup, which hands back the
 * shared pageSetting object.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SettingVehicleInputTyreViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SettingVehicleInputTyrePageAspect {
    /**
     * Holds whatever the constructor threw during class loading, so that aspectOf can report it as
     * the cause.
     */
    private static Throwable initFailureCause;

    static {
        // A failure is caught instead of escaping the static initializer, so perSingletonInstance
        // stays null: hasAspect then returns false and aspectOf throws.
        try {
            postClinit();
        } catch (Throwable throwable) {
            initFailureCause = throwable;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new SettingVehicleInputTyrePageAspect();
    }

    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    public static SettingVehicleInputTyrePageAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.SettingVehicleInputTyrePageAspect", initFailureCause);
        }
        return perSingletonInstance;
    }

    // No initializer here: it would run after the static block and clear the instance.
    public static SettingVehicleInputTyrePageAspect perSingletonInstance;

    /**
     * The instance argument is unused, so every page object gets a mixin that answers from the
     * same static pageSetting.
     */
    @DeclareMixin("com.fenmerex.navi.page.setting.SettingVehicleInputTyrePage")
    AnnotationMixin createAnnotationMixin(final SettingVehicleInputTyrePage instance) {
        return new AnnotationMixin() {

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
                return SettingVehicleInputTyrePageAspect.getAnnotation(annotationClass);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
        // Switches on the hash of the requested annotation's class name: the one listed hash
        // returns pageSetting, and any other annotation type gets null.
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
            return SettingVehicleInputTyreViewer.class;
        }

        @Override
        public int[] tags() {
            // A fresh empty array on each call, so callers never share one array.
            return new int[0];
        }

        @Override
        public int flag() {
            return 0;
        }

        @Override
        public int orientation() {
            // 1 is the value of Configuration.ORIENTATION_PORTRAIT, matching the page annotation.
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
