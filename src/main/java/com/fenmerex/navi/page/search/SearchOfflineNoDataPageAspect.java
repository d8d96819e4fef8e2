/*
 * Answers annotation lookups for SearchOfflineNoDataPage through an AspectJ mixin that reads from
 * one constant PageSetting object. One aspect instance is made while the class initialises and
 * handed out by aspectOf. Each page's mixin delegates to the static getAnnotation, which returns
 * the shared setting. The setting names SearchOfflineNoDataViewer, is transparent, goes to
 * history, is not through, and uses orientation 1 with no tags.
 */
package com.fenmerex.navi.page.search;

import com.fenmerex.navi.viewer.search.SearchOfflineNoDataViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SearchOfflineNoDataPageAspect {

    public SearchOfflineNoDataPageAspect() {
    }

    public static SearchOfflineNoDataPageAspect perSingletonInstance = null;

    /**
     * Throws NoAspectBoundException with the stored cause when static setup left no instance;
     * otherwise it returns the shared one.
     */
    public static SearchOfflineNoDataPageAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException(
                    "com.fenmerex.navi.page.search.SearchOfflineNoDataPageAspect",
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
            // A failure while building the instance is kept in initFailureCause instead of
            // breaking class loading.
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new SearchOfflineNoDataPageAspect();
    }

    /**
     * One object serves every mixin; tags builds a new empty array on each call.
     */
    public static final PageSetting pageSetting = new PageSetting() {

        public Class<? extends BaseViewer> value() {
            return SearchOfflineNoDataViewer.class;
        }

        public boolean transparent() {
            return true;
        }

        public boolean toHistory() {
            return true;
        }

        public boolean through() {
            return false;
        }

        public int[] tags() {
            return new int[] {
            };
        }

        public int orientation() {
            // 1 equals Configuration.ORIENTATION_PORTRAIT, matching the page's annotation.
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
        // Matching compares the hash code of the requested class name with one fixed value; a
        // match returns the shared setting and a miss returns null.
        if (annotationClass.getName().hashCode() == -581106731) {
            return (T) pageSetting;
        }
        return null;
    }

    /**
     * Adds AnnotationMixin to SearchOfflineNoDataPage; the page argument is ignored, so all
     * instances share the same answers.
     */
    @DeclareMixin("com.fenmerex.navi.page.search.SearchOfflineNoDataPage")
    AnnotationMixin createAnnotationMixin(SearchOfflineNoDataPage obj) {
        return new AnnotationMixin() {
            @SuppressWarnings("unchecked")
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return SearchOfflineNoDataPageAspect.getAnnotation(annotationType);
            }
        };
    }
}
