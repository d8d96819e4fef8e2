/*
 * Supplies the voice settings page's PageSetting as an AspectJ singleton aspect. A constant
 * annotation object holds fixed values: flag 0, orientation 1, no tags, not see-through, recorded
 * in history, not transparent. A static lookup returns it when the requested class name's hash
 * equals one constant, and null otherwise. The @DeclareMixin method gives NaviVoicePage a
 * stateless mixin over that lookup. The static block creates the single instance, and aspectOf
 * returns it or throws.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.NaviVoiceViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class NaviVoicePageAspect {
    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends BaseViewer> value() {
            return NaviVoiceViewer.class;
        }

        @Override
        public int[] tags() {
            // A new empty array on each call.
            return new int[] {};
        }

        @Override
        public int flag() {
            // Returns 0, since the page's annotation gives no flag.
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
        int hashCode = clas.getName().hashCode();
        // The hash of the requested class's name selects the case. Placing default first does not
        // change the result, because each label ends in break.
        switch (hashCode) {
            default:
                break;
            case -581106731: // hash code of the annotation class name served by pageSetting
                // The cast is unchecked and correct only for the class whose name hash matches.
                t = (T) pageSetting;
                break;
        }
        return t;
    }

    @DeclareMixin("com.fenmerex.navi.page.setting.NaviVoicePage")
    AnnotationMixin createAnnotationMixin(NaviVoicePage target) {
        return new AnnotationMixin() {

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> clas) {
                return NaviVoicePageAspect.getAnnotation(clas);
            }
        };
    }

    /**
     * Holds the Throwable from a failed static setup for aspectOf.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * Declared before the static block; placed after it, the null initializer would overwrite the
     * new instance.
     */
    public static NaviVoicePageAspect ajc$perSingletonInstance = null;

    static {
        // Failure is recorded rather than thrown, so class loading succeeds and the error appears
        // later.
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
    }

    private static void ajc$postClinit() {
        NaviVoicePageAspect naviVoicePageAspect = new NaviVoicePageAspect();
        ajc$perSingletonInstance = naviVoicePageAspect;
    }

    public NaviVoicePageAspect() {
    }

    public static NaviVoicePageAspect aspectOf() {
        // A null instance means setup failed, and the recorded cause is attached.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.NaviVoicePageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        // True only if static setup succeeded.
        return ajc$perSingletonInstance != null;
    }
}
