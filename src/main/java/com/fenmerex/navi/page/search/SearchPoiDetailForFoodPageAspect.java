/*
 * Supplies SearchPoiDetailForFoodPage with annotation lookups through an AspectJ mixin backed by a
 * single constant PageSetting. A single aspect instance is created during static initialisation
 * and returned by aspectOf. The mixin it builds forwards every lookup to the static getAnnotation.
 * The setting names SearchPoiDetailForFoodViewer as viewer. It has transparent, toHistory and
 * through true, orientation 1 and no tags, the same values the page's own annotation gives.
 */
package com.fenmerex.navi.page.search;

import com.fenmerex.navi.viewer.search.SearchPoiDetailForFoodViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SearchPoiDetailForFoodPageAspect {

    public SearchPoiDetailForFoodPageAspect() {
    }

    public static SearchPoiDetailForFoodPageAspect perSingletonInstance = null;

    /**
     * If static setup failed or never set the instance, this throws NoAspectBoundException with
     * the stored cause; otherwise it returns the shared instance.
     */
    public static SearchPoiDetailForFoodPageAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException(
                    "com.fenmerex.navi.page.search.SearchPoiDetailForFoodPageAspect",
                    initFailureCause);
        }
        return perSingletonInstance;
    }

    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    private static Throwable initFailureCause;
    static {
        try {
            // Any Throwable is caught and kept, so loading the class does not fail and aspectOf
            // can report the error.
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new SearchPoiDetailForFoodPageAspect();
    }

    /**
     * One setting object shared by all mixins; tags returns a new empty array each time.
     */
    public static final PageSetting pageSetting = new PageSetting() {

        public Class<? extends BaseViewer> value() {
            return SearchPoiDetailForFoodViewer.class;
        }

        public boolean transparent() {
            return true;
        }

        public boolean toHistory() {
            return true;
        }

        public boolean through() {
            // True here, as in the page's own annotation.
            return true;
        }

        public int[] tags() {
            return new int[] {
            };
        }

        public int orientation() {
            return 1;
        }

        public int flag() {
            return 0;
        }

        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }
    };

    public static <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
        // A class is accepted only when the hash code of its name equals this fixed value, giving
        // the shared setting; any other class gives null.
        if (annotationClass.getName().hashCode() == -581106731) {
            return (T) pageSetting;
        }
        return null;
    }

    /**
     * Makes SearchPoiDetailForFoodPage an AnnotationMixin; obj is unused, so every page instance
     * gets the same shared setting.
     */
    @DeclareMixin("com.fenmerex.navi.page.search.SearchPoiDetailForFoodPage")
    AnnotationMixin createAnnotationMixin(SearchPoiDetailForFoodPage obj) {
        return new AnnotationMixin() {
            @SuppressWarnings("unchecked")
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return SearchPoiDetailForFoodPageAspect.getAnnotation(annotationType);
            }
        };
    }
}
