/*
 * Gives SearchCategoryPage its page settings through an AspectJ mixin whose getAnnotation call
 * returns a PageSetting built in code. A single instance is created at class load, and a failure
 * there is kept for aspectOf to report. The settings match the annotation on SearchCategoryPage
 * for viewer, flag and transparency, with through set to false.
 */
package com.fenmerex.navi.page.search;

import com.fenmerex.navi.viewer.search.SearchCategoryViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SearchCategoryPageAspect {
	/**
	 * Null only if the static initializer failed, in which case hasAspect returns false.
	 */
	public static SearchCategoryPageAspect singletonInstance = null;
	private static Throwable initFailureCause;
	/**
	 * Settings returned for the page: SearchCategoryViewer, transparent, kept in history, not
	 * through, no tags, orientation 1, single-top flag.
	 */
	public static final PageSetting pageSetting =new PageSetting() {
		
		@Override
		public boolean transparent() {
			return true;
		}
		
		@Override
		public boolean toHistory() {
			return true;
		}
		
		@Override
		public boolean through() {
			return false;
		}
		
		@Override
		public Class<? extends BaseViewer> value() {
			return SearchCategoryViewer.class;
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
		public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}
	};

	public SearchCategoryPageAspect() {
	}

	private static void postClinit() {
		singletonInstance = new SearchCategoryPageAspect();
	}

	public static SearchCategoryPageAspect aspectOf() {
		if (singletonInstance == null) {
			throw new NoAspectBoundException(
					"com.fenmerex.navi.page.search.SearchCategoryPageAspect",
					initFailureCause);
		} else {
			return singletonInstance;
		}
	}

	public static boolean hasAspect() {
		return singletonInstance != null;
	}

	/**
	 * Every instance of SearchCategoryPage gets a mixin that forwards to the same static lookup.
	 */
	@DeclareMixin("com.fenmerex.navi.page.search.SearchCategoryPage")
	AnnotationMixin createAnnotationMixin(SearchCategoryPage bean) {
		return new AnnotationMixin() {

			public <T extends Annotation> T getAnnotation(Class<T> annotation) {
				return SearchCategoryPageAspect.getAnnotation(annotation);
			}
		};
	}

	public static <T extends Annotation> T getAnnotation(Class<T> clazz) {
		T annotation = null;
		// Only a class whose name hashes to this constant receives pageSetting; other types get
		// null.
		if (clazz.getName().hashCode() == -581106731) {
			annotation = ((T) (pageSetting));
		}
		return annotation;
	}

	static {
		// Creation errors are caught and stored so class loading completes; aspectOf later throws
		// with this cause.
		try {
			postClinit();
		} catch (Throwable throwable) {
			initFailureCause = throwable;
		}
	}
}
