/*
 * Supplies the voice optimization page's PageSetting as an AspectJ singleton aspect. A constant
 * object implements the annotation with fixed values: flag 0, orientation 1, no tags, not
 * see-through, recorded in history, not transparent. The static lookup matches the requested class
 * by name hash and returns that object, or null otherwise. The @DeclareMixin method gives
 * NaviVoiceOptimizePage a stateless mixin that delegates to this lookup. The class-load block
 * creates the single instance that aspectOf returns.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.NaviVoiceOptimizeViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class NaviVoiceOptimizePageAspect {

    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends BaseViewer> value() {
            return NaviVoiceOptimizeViewer.class;
        }

        @Override
        public int[] tags() {
            // A fresh empty array on each call, so no caller can change a shared one.
            return new int[] {};
        }

        @Override
        public int flag() {
            // Returns 0, since the page's annotation sets no flag value.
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

        @Override
        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }

    };

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> clas) {
        T t = null;
        // The switch tests the hash of the requested class's name. Listing default first changes
        // nothing, because each label ends in break and Java chooses a case by its value, not by
        // its position.
        int hashCode = clas.getName().hashCode();
        switch (hashCode) {
            default:
                break;
            case -581106731: // hash code of the annotation class name served by pageSetting
                // The cast is unchecked and gives a correct result only for the class whose name
                // hash matches this constant.
                t = (T) pageSetting;
                break;
        }
        return t;
    }

    @DeclareMixin("com.fenmerex.navi.page.setting.NaviVoiceOptimizePage")
    AnnotationMixin createAnnotationMixin(NaviVoiceOptimizePage target) {
        return new AnnotationMixin() {

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> clas) {
                return NaviVoiceOptimizePageAspect.getAnnotation(clas);
            }
        };
    }

    /**
     * Stores any Throwable from static setup so that aspectOf can report it.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * Declared ahead of the static block so its null initializer does not replace the created
     * instance.
     */
    public static NaviVoiceOptimizePageAspect ajc$perSingletonInstance = null;

    static {
        // A failure here is stored instead of thrown, so the class still loads and the error
        // appears at aspectOf.
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
    }

    private static void ajc$postClinit() {
        NaviVoiceOptimizePageAspect naviVoiceOptimizePageAspect = new NaviVoiceOptimizePageAspect();
        ajc$perSingletonInstance = naviVoiceOptimizePageAspect;
    }

    public NaviVoiceOptimizePageAspect() {
    }

    public static NaviVoiceOptimizePageAspect aspectOf() {
        // A null instance means setup threw; the stored cause goes into the exception.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.NaviVoiceOptimizePageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        // Reports whether the singleton exists, without throwing.
        return ajc$perSingletonInstance != null;
    }
}
