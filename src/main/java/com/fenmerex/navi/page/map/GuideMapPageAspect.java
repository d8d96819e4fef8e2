/*
 * Provides GuideMapPage's page settings as a fixed PageSetting object served by a per-class
 * singleton. The static block creates the singleton, and aspectOf() returns it or throws with the
 * cause of a failed setup. The page's mixin sends each lookup to the static getAnnotation, which
 * matches the requested type by the hash code of its class name.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.viewer.map.GuideMapViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class GuideMapPageAspect {

	public GuideMapPageAspect() {
	}

	/**
	 * Unlike the map browsing and explore pages, orientation() here returns 2, matching the page
	 * annotation's orientation = 2; the other values are GuideMapViewer, single task, see-through
	 * and transparent.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
			public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}

		@Override
			public Class<? extends BaseViewer> value() {
			return GuideMapViewer.class;
		}

		@Override
			public int[] tags() {
			// Returns a new empty array on every call.
			return new int[0];
		}

		@Override
		public int flag() {
			return BasePage.FLAG_SINGLE_TASK;
		}

		@Override
		public int orientation() {
			return 2;
		}

		@Override
			public boolean through() {
			return true;
		}

		@Override
		public boolean toHistory() {
			return true;
		}

		@Override
			public boolean transparent() {
			return true;
		}

	};

	/**
	 * Its null initializer runs before the static block, so the instance created there is kept.
	 */
	public static GuideMapPageAspect perSingletonInstance = null;

	public static GuideMapPageAspect aspectOf() {
		if (perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.page.map.GuideMapPageAspect", initFailureCause);
		}
		return perSingletonInstance;
	}

	private static Throwable initFailureCause;
	static {
		try {
			postClinit();
		} catch (Throwable e) {
			// Storing the cause lets the class load anyway; aspectOf() then reports it inside
			// NoAspectBoundException.
			initFailureCause = e;
		}
	}

	private static void postClinit() {
		perSingletonInstance = new GuideMapPageAspect();
	}

	public static boolean hasAspect() {
		return perSingletonInstance != null;
	}

	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		String annotationName = annotationType.getName();
		int hashCode = annotationName.hashCode();
		// The single case hash returns pageSetting; any other annotation type returns null.
		switch (hashCode) {
			case -581106731:
				return (T) pageSetting;
			default:
				return null;
		}
	}

	@DeclareMixin("com.fenmerex.navi.page.map.GuideMapPage")
	AnnotationMixin createAnnotationMixin(final GuideMapPage target) {
		// Ignores target; every mixin reads the same shared pageSetting.
		return new AnnotationMixin() {

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return GuideMapPageAspect.getAnnotation(annotationType);
			}
		};
	}

}
