/*
 * Supplies SystemStartWarningPage's PageSetting metadata via an AspectJ mixin. A static
 * initializer creates the one aspect instance and stores any failure. aspectOf returns that
 * instance or throws NoAspectBoundException with the stored cause. The mixin from
 * createAnnotationMixin delegates to the static getAnnotation, which returns the shared
 * pageSetting constant for a single type name and null for any other.
 */
package com.fenmerex.navi.page.system;

import com.fenmerex.navi.viewer.system.SystemStartWarningViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SystemStartWarningPageAspect {
	/**
	 * Only postClinit assigns it; a null value afterwards means construction failed and aspectOf
	 * will throw.
	 */
	public static SystemStartWarningPageAspect ajc$perSingletonInstance = null;
	/**
	 * Passed into NoAspectBoundException by aspectOf; null when the instance exists.
	 */
	private static Throwable initFailureCause;

	public static SystemStartWarningPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.page.system.SystemStartWarningPageAspect",
					initFailureCause);
		} else {
			return ajc$perSingletonInstance;
		}
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	static {
		// Catching Throwable keeps class loading from failing; the stored cause is reported on
		// each aspectOf call instead.
		try {
			postClinit();
		} catch (Throwable throwable) {
			initFailureCause = throwable;
		}

	}

	private static void postClinit() {
		ajc$perSingletonInstance = new SystemStartWarningPageAspect();
	}

	public static <T extends Annotation> T getAnnotation(Class<T> cls) {
		// Comparison uses the hash of the requested type's full name, not the Class object; any
		// other type returns null.
		String typeName = cls.getName();
		// only the PageSetting annotation type is served
		switch (typeName.hashCode()) {
			case -581106731:
				return (T)pageSetting;
		}
		return null;
	}

	/**
	 * One constant reused by every lookup; tags hands out a new empty array per call, so callers
	 * cannot change it for one another.
	 */
	public static final PageSetting pageSetting = new PageSetting() {
		@Override
		public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return SystemStartWarningViewer.class;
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

	@DeclareMixin("com.fenmerex.navi.page.system.SystemStartWarningPage")
	AnnotationMixin createAnnotationMixin(final SystemStartWarningPage pageObj){
		// pageObj goes unused, so all SystemStartWarningPage instances see identical settings.
		return new AnnotationMixin() {
			public <T extends Annotation> T getAnnotation(Class<T> cls) {
				return SystemStartWarningPageAspect.getAnnotation(cls);
			}
		};
	}
}
