/*
 * Gives SearchResultListPage its annotation data through a singleton aspect that the static
 * initializer builds. Each mixin it hands out delegates to the static getAnnotation, which returns
 * one shared PageSetting. That setting names SearchPoiResultListViewer, the single-top flag,
 * transparency and pass-through. aspectOf returns the singleton, or throws with the stored cause
 * if building it failed.
 */
package com.fenmerex.navi.page.search;

import com.fenmerex.navi.viewer.search.SearchPoiResultListViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SearchResultListPageAspect {

	public static SearchResultListPageAspect ajc$perSingletonInstance = null;

	/**
	 * The page argument is ignored; each call gives a new but identical mixin.
	 */
	@DeclareMixin("com.fenmerex.navi.page.search.SearchResultListPage")
	AnnotationMixin createAnnotationMixin(SearchResultListPage fragment) {
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
				return SearchResultListPageAspect.getAnnotation(annotationClass);
			}
		};
	}
	 /**
	  * A class whose name hash differs from the fixed value gets null; a match receives
	  * pageSetting through an unchecked cast to T.
	  */
	 public static <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
	        // matched by the hash of the annotation's class name
	        if (annotationClass.getName().hashCode() != -581106731) {
	            return null;
	        }
	        return (T) pageSetting;
	    }

	/**
	 * Mirrors the page's own annotation and adds toHistory true; tags returns a new empty array on
	 * every call.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
		public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return SearchPoiResultListViewer.class;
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
			return BasePage.FLAG_SINGLE_TOP;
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
	 * Throws when the static initializer could not build the instance, passing on
	 * initFailureCause.
	 */
	public static SearchResultListPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.page.search.SearchResultListPageAspect",
					initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	/**
	 * Declared before the static block so that its null initializer runs first and a failure
	 * recorded in that block is not overwritten.
	 */
	private static Throwable initFailureCause = null;

	/** init */
	static {

		try {
			// A Throwable here is kept in initFailureCause, and the singleton stays null.
			ajc$postClinit();
		} catch (Throwable ex) {
			initFailureCause = ex;
		}
	}

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new SearchResultListPageAspect();

	}



}
