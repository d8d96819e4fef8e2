/*
 * Supplies SettingVehicleManagementPage's page settings as a plain object through an AspectJ
 * singleton aspect. The single instance is created in the static block. Any construction failure
 * is kept so that aspectOf can report it. The declared mixin gives each page an AnnotationMixin
 * whose getAnnotation forwards to the static lookup and its shared pageSetting.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SettingVehicleManagementViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SettingVehicleManagementPageAspect {
    /**
     * Set only if the constructor throws while the class loads; passed as the cause in aspectOf's
     * exception.
     */
    private static Throwable initFailureCause;

    static {
        // Catching here keeps a construction failure from breaking class loading; the instance
        // simply stays null.
        try {
            postClinit();
        } catch (Throwable throwable) {
            initFailureCause = throwable;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new SettingVehicleManagementPageAspect();
    }

    /**
     * False only when construction failed in the static block.
     */
    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    public static SettingVehicleManagementPageAspect aspectOf() {
        // Null means postClinit failed, so callers get NoAspectBoundException carrying that
        // failure as the cause.
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.SettingVehicleManagementPageAspect", initFailureCause);
        }
        return perSingletonInstance;
    }

    // No initializer here: it would run after the static block and clear the instance.
    public static SettingVehicleManagementPageAspect perSingletonInstance;

    /**
     * Ignores the page instance: every page gets a mixin that answers from the one static
     * pageSetting.
     */
    @DeclareMixin("com.fenmerex.navi.page.setting.SettingVehicleManagementPage")
    AnnotationMixin createAnnotationMixin(final SettingVehicleManagementPage instance) {
        return new AnnotationMixin() {

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
                return SettingVehicleManagementPageAspect.getAnnotation(annotationClass);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
        // Only the single listed hash of the requested annotation's class name yields pageSetting;
        // every other annotation type gets null.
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
            return SettingVehicleManagementViewer.class;
        }

        @Override
        public int[] tags() {
            return new int[0];
        }

        @Override
        public int flag() {
            // Same flag as the page's annotation, so both sources agree on single-task mode.
            return BasePage.FLAG_SINGLE_TASK;
        }

        @Override
        public int orientation() {
            // 1 equals Configuration.ORIENTATION_PORTRAIT, the orientation set in the page
            // annotation.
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
