/*
 * Gives ExploreMapPage its page settings as a constant PageSetting object served through a
 * per-class singleton. The static block creates the singleton, and aspectOf() hands it out or
 * throws with the cause of a failed setup. The mixin from createAnnotationMixin routes each lookup
 * to the static getAnnotation, which matches the requested type by the hash of its class name.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.viewer.map.ExploreMapViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ExploreMapPageAspect {

	public ExploreMapPageAspect() {
	}

	/**
	 * This mirrors the page annotation: ExploreMapViewer, single task, see-through and
	 * transparent; orientation 1 equals Configuration.ORIENTATION_PORTRAIT.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
			public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}

		@Override
			public Class<? extends BaseViewer> value() {
			return ExploreMapViewer.class;
		}

		@Override
			public int[] tags() {
			// Each call allocates a new empty array rather than sharing one.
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
	 * This = null runs before the static block, since static initializers execute in source order,
	 * so the block's instance is not reset.
	 */
	public static ExploreMapPageAspect perSingletonInstance = null;

	public static ExploreMapPageAspect aspectOf() {
		if (perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.page.map.ExploreMapPageAspect", initFailureCause);
		}

		return perSingletonInstance;
	}

	private static Throwable initFailureCause;
	static {
		try {
			postClinit();
		} catch (Throwable e) {
			// The failure is recorded so the class still loads, and aspectOf() includes it when it
			// throws.
			initFailureCause = e;
		}
	}

	private static void postClinit() {
		perSingletonInstance = new ExploreMapPageAspect();
	}

	public static boolean hasAspect() {
		return perSingletonInstance != null;
	}

	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		String annotationName = annotationType.getName();
		int hashCode = annotationName.hashCode();
		// Only the one hash in the case list returns pageSetting; all other annotation types get
		// null.
		switch (hashCode) {
			case -581106731:
				return (T) pageSetting;
			default:
				return null;
		}
	}

	@DeclareMixin("com.fenmerex.navi.page.map.ExploreMapPage")
	AnnotationMixin createAnnotationMixin(final ExploreMapPage target) {
		// target is unused; the returned mixin answers from the shared static settings.
		return new AnnotationMixin() {

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return ExploreMapPageAspect.getAnnotation(annotationType);
			}
		};
	}

}
