/*
 * Supplies annotation lookups for SearchCityDistributionListPage through an AspectJ mixin that
 * answers from one shared PageSetting object. The static block builds the single aspect instance,
 * aspectOf hands it out, and createAnnotationMixin gives the page a mixin whose getAnnotation goes
 * to the static lookup. The setting names SearchCityDistributionListViewer as the viewer. It has
 * transparent, toHistory and through all true, orientation 1 and no tags.
 */
package com.fenmerex.navi.page.search;

import com.fenmerex.navi.viewer.search.SearchCityDistributionListViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SearchCityDistributionListPageAspect {

    public SearchCityDistributionListPageAspect() {
    }

    public static SearchCityDistributionListPageAspect perSingletonInstance = null;

    /**
     * Throws NoAspectBoundException, carrying any error saved by the static block as its cause,
     * when no instance was set; otherwise every call returns the same shared instance.
     */
    public static SearchCityDistributionListPageAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException(
                    "com.fenmerex.navi.page.search.SearchCityDistributionListPageAspect",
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
            // Any Throwable from building the instance is stored rather than rethrown, so class
            // loading still succeeds and the failure shows up later through aspectOf or hasAspect.
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new SearchCityDistributionListPageAspect();
    }

    /**
     * Built once and shared by every mixin; tags returns a new empty array on each call, so no
     * caller gets a shared array.
     */
    public static final PageSetting pageSetting = new PageSetting() {

        public Class<? extends BaseViewer> value() {
            return SearchCityDistributionListViewer.class;
        }

        public boolean transparent() {
            return true;
        }

        public boolean toHistory() {
            return true;
        }

        public boolean through() {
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
        // The requested class is matched only by the hash code of its name against one fixed
        // value; a match returns the shared setting, and any other class gets null.
        if (annotationClass.getName().hashCode() == -581106731) {
            return (T) pageSetting;
        }
        return null;
    }

    /**
     * Adds the AnnotationMixin interface to SearchCityDistributionListPage; obj is not used, so
     * every page instance gets the same answers.
     */
    @DeclareMixin("com.fenmerex.navi.page.search.SearchCityDistributionListPage")
    AnnotationMixin createAnnotationMixin(SearchCityDistributionListPage obj) {
        return new AnnotationMixin() {
            @SuppressWarnings("unchecked")
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return SearchCityDistributionListPageAspect.getAnnotation(annotationType);
            }
        };
    }
}
