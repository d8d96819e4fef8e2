/*
 * Gives SearchSuggestListPage a fixed PageSetting at run time through an AspectJ mixin, so lookups
 * made on that page through AnnotationMixin get this aspect's pageSetting. The static initializer
 * builds the single aspect instance. aspectOf returns that instance or throws
 * NoAspectBoundException carrying the stored failure cause, and hasAspect reports whether it
 * exists. The mixin built for the page sends every lookup to the static getAnnotation, which
 * compares the requested type's name hash and returns either the shared pageSetting or null.
 */
package com.fenmerex.navi.page.search;

import com.fenmerex.navi.viewer.search.SearchSuggestListViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SearchSuggestListPageAspect {

	public static SearchSuggestListPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			// The instance is null only when the static block failed, so the saved cause goes with
			// the exception to explain why.
			throw new NoAspectBoundException(
					"com.fenmerex.navi.page.search.SearchSuggestListPageAspect",
					ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	public static <T extends Annotation> T getAnnotation(Class<T> annoType) {
		// Only a type whose name hashes to -581106731 gets pageSetting. Every other type gets null.
		if (annoType.getName().hashCode() == -581106731) {
			return (T) pageSetting;
		}
		return null;
	}

	@DeclareMixin("com.fenmerex.navi.page.search.SearchSuggestListPage")
	AnnotationMixin createAnnotationMixin(SearchSuggestListPage target) {
		// The mixin keeps no state of its own, so every SearchSuggestListPage gets the same static
		// pageSetting.
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> type) {
				return SearchSuggestListPageAspect.getAnnotation(type);
			}
		};
	}
	
	/**
	 * Orientation 1 equals Configuration.ORIENTATION_PORTRAIT and flag is 0. The page is
	 * transparent, recorded in history and not through, with SearchSuggestListViewer as its
	 * viewer. tags builds a new empty array on each call.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
		public int[] tags() {
			return new int[] {};
		}

		@Override
		public boolean toHistory() {
			return true;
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
		public boolean transparent() {
			return true;
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return SearchSuggestListViewer.class;
		}

		@Override
		public boolean through() {
			return false;
		}

		@Override
		public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}

	};
	/**
	 * 当前Aspect实例
	 */
	public static SearchSuggestListPageAspect ajc$perSingletonInstance = null;

	/**
	 * 初始化异常原因
	 */
	private static Throwable ajc$initFailureCause = null;

	/**
	 * 生成当前Aspect实例
	 */
	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new SearchSuggestListPageAspect();
	}
	static {
		// The field initializers above run first in textual order, so pageSetting already exists
		// here. Catching Throwable lets the class load even if construction fails.
		try {
			ajc$postClinit();
		} catch (Throwable t) {
			ajc$initFailureCause = t;
		}
	}
}
