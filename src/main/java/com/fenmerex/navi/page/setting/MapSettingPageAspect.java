/*
 * Supplies the map settings page's PageSetting as an AspectJ singleton aspect. A constant object
 * implements the annotation with fixed values: single-task flag, orientation 1, not transparent,
 * no tags, not see-through, recorded in history. The static getAnnotation returns that object when
 * the requested class name hashes to one constant, and null otherwise. The @DeclareMixin method
 * hands MapSettingPage a mixin that delegates to that lookup. The single instance is created when
 * the class loads and is reached through aspectOf.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.MapSettingViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class MapSettingPageAspect {
    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends BaseViewer> value() {
            return MapSettingViewer.class;
        }

        @Override
        public int flag() {
            return BasePage.FLAG_SINGLE_TASK;
        }

        @Override
        public int orientation() {
            // Returns the constant 1, the same literal value as the page's declared orientation.
            return 1;
        }

        @Override
        public boolean transparent() {
            return false;
        }

        @Override
        public int[] tags() {
            // A new empty array is returned on each call, so callers never share or change one
            // instance.
            return new int[] {};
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
        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }

    };

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> clas) {
        T t = null;
        // Matches on the hash of the requested class's name. One constant maps to pageSetting, and
        // any other hash leaves t null, so the caller gets null.
        int hashCode = clas.getName().hashCode();
        switch (hashCode) {
            case -581106731: // hash code of the annotation class name served by pageSetting
                // The cast is unchecked and is correct only for the class whose name hash matches.
                t = (T) pageSetting;
                break;
            default:
                break;
        }
        return t;
    }

    @DeclareMixin("com.fenmerex.navi.page.setting.MapSettingPage")
    AnnotationMixin createAnnotationMixin(MapSettingPage target) {
        return new AnnotationMixin() {

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> clas) {
                return MapSettingPageAspect.getAnnotation(clas);
            }
        };
    }

    /**
     * Holds whatever the static setup threw, so aspectOf can report it.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * Must stay above the static block, or its null initializer would run after the block and wipe
     * out the created instance.
     */
    public static MapSettingPageAspect ajc$perSingletonInstance = null;

    static {
        // A Throwable is caught and stored rather than rethrown, so class loading still succeeds
        // and the failure shows up at aspectOf.
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
    }

    private static void ajc$postClinit() {
        MapSettingPageAspect mapsettingpageaspect = new MapSettingPageAspect();
        ajc$perSingletonInstance = mapsettingpageaspect;
    }

    public MapSettingPageAspect() {
    }

    public static MapSettingPageAspect aspectOf() {
        // A null instance means setup failed; the stored cause is attached to the exception.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.MapSettingPageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        // True only when static setup created the instance.
        return ajc$perSingletonInstance != null;
    }
}
