/*
 * Gives TestSettingPage its page settings through an AspectJ mixin instead of an annotation on the
 * class. The mixin's getAnnotation forwards to the static getAnnotation. That method returns the
 * shared pageSetting object only when the requested type's name hashes to a fixed value, and null
 * for everything else. The aspect itself is a singleton created in the static initializer, and
 * aspectOf either hands it out or reports why creating it failed.
 */
package com.fenmerex.navi.page.system;

import com.fenmerex.navi.viewer.system.TestSettingViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
 * 为 TestSettingPage 提供 {@code PageSetting} 注解.<br>
 */
@Aspect
public class TestSettingPageAspect {
    /**
     * Each TestSettingPage gets its own anonymous mixin, but thiz is never read, so every page
     * answers with the same static settings.
     */
    @DeclareMixin("com.fenmerex.navi.page.system.TestSettingPage")
    AnnotationMixin createAnnotationMixin(final TestSettingPage thiz) {
        return new AnnotationMixin() { //AnnotationMixin 内置注解处理
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> type) {
                return TestSettingPageAspect.getAnnotation(type);
            }
        };
    }

    /**
     * Compares the hash of the type's fully qualified name with a constant rather than comparing
     * the Class itself. The unchecked cast holds only when the type that matches is PageSetting.
     */
    public static <T extends Annotation> T getAnnotation(Class<T> type) {
        if (type.getName().hashCode() != -581106731) {
            return null;
        }
        return (T) pageSetting;
    }

    /**
     * Fixed settings: TestSettingViewer as viewer, single-task flag, added to history, neither
     * transparent nor through, orientation 1. tags returns a new empty array on each call.
     */
    public static final PageSetting pageSetting = new PageSetting() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return TestSettingViewer.class;
        }
        @Override
        public int[] tags() {
            return new int[0];
        }

        @Override
        public boolean transparent() {
            return false;
        }

        @Override
        public int flag() {
            return BasePage.FLAG_SINGLE_TASK;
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
        public int orientation() {
            return 1;
        }
    };

    /**
     * True only after the static initializer has created the singleton.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static TestSettingPageAspect ajc$perSingletonInstance = null;

    /**
     * Throws with the stored initialization cause attached when the singleton is missing.
     */
    public static TestSettingPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.system.TestSettingPageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    private static Throwable ajc$initFailureCause;

    static {
        // A Throwable from creating the singleton is caught and kept, so class loading still
        // succeeds and aspectOf can report it.
        try {
            ajc$postClinit();
        } catch (Throwable ajc$initFailureCause) {
            TestSettingPageAspect.ajc$initFailureCause = ajc$initFailureCause;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new TestSettingPageAspect();
    }
}
