/*
 * Supplies BrowseMapPage's page settings as a fixed PageSetting object served by a per-class
 * singleton. The static block creates the singleton, and aspectOf() returns it or throws with the
 * stored failure cause. The page builds one mixin through createAnnotationMixin, and that mixin
 * forwards each lookup to the static getAnnotation, which picks the result from the hash of the
 * requested type's name.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.viewer.map.BrowseMapViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class BrowseMapPageAspect {

	public BrowseMapPageAspect() {
	}

	/**
	 * The values match the page's annotation: BrowseMapViewer, single task, see-through and
	 * transparent, with orientation 1 equal to Configuration.ORIENTATION_PORTRAIT.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
			public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}

		@Override
			public Class<? extends BaseViewer> value() {
			return BrowseMapViewer.class;
		}

		@Override
			public int[] tags() {
			// A fresh empty array is returned per call, so no caller shares or changes another's
			// tags.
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
	 * This null initializer precedes the static block in textual order, so the singleton created
	 * in that block is what remains.
	 */
	public static BrowseMapPageAspect perSingletonInstance = null;

	public static BrowseMapPageAspect aspectOf() {
		if (perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.page.map.BrowseMapPageAspect", initFailureCause);
		}

		return perSingletonInstance;
	}

	private static Throwable initFailureCause;
	static {
		try {
			postClinit();
		} catch (Throwable e) {
			// The error is kept so class loading still succeeds and aspectOf() can attach it to
			// the exception it throws.
			initFailureCause = e;
		}
	}

	private static void postClinit() {
		perSingletonInstance = new BrowseMapPageAspect();
	}

	public static boolean hasAspect() {
		return perSingletonInstance != null;
	}

	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		String annotationName = annotationType.getName();
		int hashCode = annotationName.hashCode();
		// A single hash value maps to pageSetting; every other annotation type yields null.
		switch (hashCode) {
			case -581106731:
				return (T) pageSetting;
			default:
				return null;
		}
	}

	@DeclareMixin("com.fenmerex.navi.page.map.BrowseMapPage")
	AnnotationMixin createAnnotationMixin(final BrowseMapPage target) {
		// The target page is ignored; each mixin serves the same shared pageSetting.
		return new AnnotationMixin() {

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return BrowseMapPageAspect.getAnnotation(annotationType);
			}
		};
	}

}
