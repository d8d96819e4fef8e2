/*
 * Gives SearchMainPage its annotation lookups through an AspectJ mixin backed by one shared
 * PageSetting object. The static block creates the single aspect instance, and aspectOf hands it
 * out. createAnnotationMixin gives each page a mixin that answers from the shared setting. The
 * setting names SearchMainViewer as the viewer. It is transparent, goes to history, is not
 * through, uses orientation 1 and has no tags.
 */
package com.fenmerex.navi.page.search;

import com.fenmerex.navi.viewer.search.SearchMainViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SearchMainPageAspect {

    public SearchMainPageAspect() {
    }

    public static SearchMainPageAspect perSingletonInstance = null;

    /**
     * Fails with NoAspectBoundException, citing the saved cause, if the static block did not
     * create the instance.
     */
    public static SearchMainPageAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException(
                    "com.fenmerex.navi.page.search.SearchMainPageAspect",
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
            // Catching every Throwable keeps class initialisation from failing; the error is kept
            // for aspectOf to report.
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new SearchMainPageAspect();
    }

    public static final PageSetting pageSetting = new PageSetting() {

        public Class<? extends BaseViewer> value() {
            return SearchMainViewer.class;
        }

        public boolean transparent() {
            return true;
        }

        public boolean toHistory() {
            return true;
        }

        public boolean through() {
            // Unlike the city distribution and food detail settings, this one returns false here.
            return false;
        }

        public int[] tags() {
            return new int[] {
            };
        }

        public int orientation() {
            // 1 equals Configuration.ORIENTATION_PORTRAIT, the orientation also given on
            // SearchMainPage.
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
        // Only a class whose name hashes to this fixed value gets the shared setting; every other
        // request returns null.
        if (annotationClass.getName().hashCode() == -581106731) {
            return (T) pageSetting;
        }
        return null;
    }

    /**
     * The page argument is not used, so each mixin returns the same shared setting.
     */
    @DeclareMixin("com.fenmerex.navi.page.search.SearchMainPage")
    AnnotationMixin createAnnotationMixin(SearchMainPage obj) {
        return new AnnotationMixin() {
            @SuppressWarnings("unchecked")
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return SearchMainPageAspect.getAnnotation(annotationType);
            }
        };
    }
}
