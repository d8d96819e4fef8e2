/*
 * Serves the favorites page's PageSetting at run time as an AspectJ singleton aspect. A constant
 * object implements the annotation interface with fixed values, and a static lookup returns it for
 * one class-name hash and null for anything else. The @DeclareMixin method builds the mixin that
 * FavoritePage stores and calls. The static block creates the single instance when the class
 * loads, and aspectOf hands that instance out or throws if creation failed.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.FavoritePorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class FavoritePageAspect {
    /**
     * Fixed PageSetting values for the page, read through the lookup below; they need to stay in
     * step with the annotation written on FavoritePage.
     */
    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends BaseViewer> value() {
            return FavoritePorViewer.class;
        }

        @Override
        public int flag() {
            return BasePage.FLAG_SINGLE_TASK;
        }

        @Override
        public int orientation() {
            // Returns the constant 1, which matches the literal value of the page's declared
            // orientation.
            return 1;
        }

        @Override
        public boolean transparent() {
            return true;
        }

        @Override
        public int[] tags() {
            // Returns a new empty array on each call, so callers cannot change a shared value.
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
        // The requested class is matched by the hash of its name, not by the class object. Only
        // the one constant in the switch returns pageSetting; every other class gets null.
        int hashCode = clas.getName().hashCode();
        switch (hashCode) {
            case -581106731: // hash code of the annotation class name served by pageSetting
                // This cast is unchecked, so the result is correct only for the class whose name
                // hash matches the constant.
                t = (T) pageSetting;
                break;
            default:
                break;
        }
        return t;
    }

    @DeclareMixin("com.fenmerex.navi.page.setting.FavoritePage")
    AnnotationMixin createAnnotationMixin(FavoritePage target) {
        return new AnnotationMixin() {

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> clas) {
                return FavoritePageAspect.getAnnotation(clas);
            }
        };
    }

    /**
     * Keeps any exception thrown during static setup so that aspectOf can report it.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * Declared before the static block so that its null initializer runs first and does not
     * overwrite the instance the block creates.
     */
    public static FavoritePageAspect ajc$perSingletonInstance = null;

    static {
        // Catching Throwable keeps a failure here from failing class loading; the failure instead
        // shows up later, when aspectOf is called.
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
    }

    private static void ajc$postClinit() {
        FavoritePageAspect favoritepageaspect = new FavoritePageAspect();
        ajc$perSingletonInstance = favoritepageaspect;
    }

    public FavoritePageAspect() {
    }

    public static FavoritePageAspect aspectOf() {
        // A null instance means static setup failed, and the stored cause is attached to the
        // exception.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.FavoritePageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        // Reports whether setup succeeded, so callers can check this without triggering the
        // exception from aspectOf.
        return ajc$perSingletonInstance != null;
    }
}
