/*
 * Gives SearchPoiDetailPage its annotation data through a singleton aspect that the static
 * initializer builds. Every mixin it hands out answers lookups through the static getAnnotation,
 * so all pages share one PageSetting instance. Its values match the annotation written on the
 * page. aspectOf returns the singleton, or throws with the recorded cause if building it failed.
 */
package com.fenmerex.navi.page.search;

import com.fenmerex.navi.viewer.search.SearchPoiDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SearchPoiDetailPageAspect {

	public static SearchPoiDetailPageAspect ajc$perSingletonInstance = null;
	/**
	 * The fragment argument is not used, so every mixin returned behaves the same.
	 */
	@DeclareMixin("com.fenmerex.navi.page.search.SearchPoiDetailPage")
    AnnotationMixin createAnnotationMixin(SearchPoiDetailPage fragment) {
        return new AnnotationMixin() {
			@Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
                return SearchPoiDetailPageAspect.getAnnotation(annotationClass);
            }
        };
    }
	 /**
	  * Compares the hash of the requested class's name with a fixed value; a differing hash gives
	  * null, and a match returns the shared pageSetting through an unchecked cast to T.
	  */
	 public static <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
	        // matched by the hash of the annotation's class name
	        if (annotationClass.getName().hashCode() != -581106731) {
	            return null;
	        }
	        return (T) pageSetting;
	    }
	/**
	 * A hand-built PageSetting; tags gives a fresh empty array on each call and toHistory is true.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
		public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return SearchPoiDetailViewer.class;
		}

		@Override
		public boolean transparent() {
			return true;
		}

		@Override
		public int[] tags() {
			return new int[0];
		}

		@Override
		public int orientation() {
			return 1;
		}

		@Override
		public int flag() {
			return 0;
		}

		@Override
		public boolean through() {
			return true;
		}

		@Override
		public boolean toHistory() {
			return true;
		}
	};

	/**
	 * Never creates an instance itself; it only reports what the static initializer left behind.
	 */
	public static SearchPoiDetailPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.page.search.SearchPoiDetailPageAspect",
					initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	/**
	 * This field is declared before the static block, and Java runs static initializers in textual
	 * order, so it is set to null before ajc$postClinit runs and any failure caught there is kept.
	 */
	private static Throwable initFailureCause = null;

	/** init */
	static {

		try {
			// Any Throwable from building the singleton is stored instead of failing class
			// initialization; ajc$perSingletonInstance stays null, so aspectOf later throws with
			// this cause.
			ajc$postClinit();
		} catch (Throwable ex) {
			initFailureCause = ex;
		}
	}

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new SearchPoiDetailPageAspect();

	}



}
