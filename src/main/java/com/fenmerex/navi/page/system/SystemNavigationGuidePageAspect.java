/*
 * Exposes SystemNavigationGuidePage's PageSetting metadata through an AspectJ mixin. The static
 * initializer creates the only aspect instance, and a failure is stored rather than thrown.
 * aspectOf returns the instance or throws with that stored cause. createAnnotationMixin returns a
 * delegate to the static getAnnotation, which gives the shared pageSetting constant for one type
 * name and null otherwise.
 */
package com.fenmerex.navi.page.system;

import com.fenmerex.navi.viewer.system.SystemNavigationGuideViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SystemNavigationGuidePageAspect {
	/**
	 * Set solely by postClinit; stays null after a failed construction, making aspectOf throw and
	 * hasAspect false.
	 */
	public static SystemNavigationGuidePageAspect ajc$perSingletonInstance = null;
	/**
	 * Failure recorded during class initialization and handed to NoAspectBoundException; null on
	 * success.
	 */
	private static Throwable initFailureCause;

	public static SystemNavigationGuidePageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.page.system.SystemNavigationGuidePageAspect",
					initFailureCause);
		} else {
			return ajc$perSingletonInstance;
		}
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	static {
		// Any Throwable from construction is caught so the class still loads; callers meet the
		// failure later through aspectOf.
		try {
			postClinit();
		} catch (Throwable throwable) {
			initFailureCause = throwable;
		}

	}

	private static void postClinit() {
		ajc$perSingletonInstance = new SystemNavigationGuidePageAspect();
	}

	public static <T extends Annotation> T getAnnotation(Class<T> cls) {
		// The switch keys on the hash of this type name rather than the Class itself; every
		// non-matching type falls through to null.
		String typeName = cls.getName();
		// only the PageSetting annotation type is served
		switch (typeName.hashCode()) {
			case -581106731:
				return (T)pageSetting;
		}
		return null;
	}

	/**
	 * Shared across all lookups; tags creates a new empty array on each call, so no caller can
	 * alter a common array.
	 */
	public static final PageSetting pageSetting = new PageSetting() {
		@Override
		public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return SystemNavigationGuideViewer.class;
		}

		@Override
		public int[] tags() {
			return new int[0];
		}

		@Override
		public int flag() {
			return BasePage.FLAG_SINGLE_TASK;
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
	};

	@DeclareMixin("com.fenmerex.navi.page.system.SystemNavigationGuidePage")
	AnnotationMixin createAnnotationMixin(final SystemNavigationGuidePage pageObj){
		// The page argument is ignored, so every SystemNavigationGuidePage instance gets the same
		// answers.
		return new AnnotationMixin() {
			public <T extends Annotation> T getAnnotation(Class<T> cls) {
				return SystemNavigationGuidePageAspect.getAnnotation(cls);
			}
		};
	}
}
