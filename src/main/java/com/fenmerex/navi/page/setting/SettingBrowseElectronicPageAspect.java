/*
 * Answers SettingBrowseElectronicPage's annotation lookups with one constant PageSetting.
 * AspectJ's @DeclareMixin attaches AnnotationMixin to that page, and the page builds its mixin
 * through the singleton returned by aspectOf(). Each call on the mixin goes to the static
 * getAnnotation, which compares the hash of the requested class name with one constant before
 * returning pageSetting. The singleton is set up in the static initializer, and any failure there
 * is kept as the cause for aspectOf()'s exception.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SettingBrowseElectronicViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SettingBrowseElectronicPageAspect {
    @DeclareMixin("com.fenmerex.navi.page.setting.SettingBrowseElectronicPage")
    AnnotationMixin createAnnotationMixin(SettingBrowseElectronicPage instance){
        return new AnnotationMixin() {
            public <T extends Annotation> T getAnnotation(Class<T> annoClass) {
                return SettingBrowseElectronicPageAspect.getAnnotation(annoClass);
            }
        };
    }

    /**
     * Public and mutable. aspectOf() throws whenever this field is null, and hasAspect() reports
     * whether it is set.
     */
    public static SettingBrowseElectronicPageAspect ajc$perSingletonInstance = null;

    /**
     * Only usable after the static initializer succeeded. Otherwise it throws
     * NoAspectBoundException carrying the stored cause.
     */
    public static SettingBrowseElectronicPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.SettingBrowseElectronicPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static Throwable ajc$initFailureCause;

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new SettingBrowseElectronicPageAspect();
    }
    static {
        // A constructor failure is caught and recorded here rather than propagated. This leaves
        // the singleton null and makes later aspectOf() calls throw.
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    public static <T extends Annotation> T getAnnotation(Class<T> annoClass) {
        String annoClassName = annoClass.getName();
        // Only a name with the matching hashCode returns pageSetting. Every other class gets null.
        switch (annoClassName.hashCode()) {
            case -581106731:
                return (T)pageSetting;
        }
        return null;
    }

    /**
     * Matches the page's annotation, including through and transparent true and flag
     * FLAG_SINGLE_TASK. It also reports toHistory as true and has no tags.
     */
    public static final PageSetting pageSetting = new PageSetting() {


        @Override
        public Class<? extends java.lang.annotation.Annotation> annotationType() {
            return PageSetting.class;
        }

        @Override
        public boolean through() {
            return true;
        }

        @Override
        public boolean transparent() {
            return true;
        }

        @Override
        public boolean toHistory() {
            return true;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return SettingBrowseElectronicViewer.class;
        }

        @Override
        public int[] tags() {
            // Allocates a new zero-length array on each call.
            return new int[0];
        }

        @Override
        public int flag() {
            return BasePage.FLAG_SINGLE_TASK;
        }

        @Override
        public int orientation() {
            // 1 equals ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, which the page's annotation uses.
            return 1;
        }
    };

}
