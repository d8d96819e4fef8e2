/*
 * Supplies MapPoiContentPage's page settings as a fixed PageSetting object served through a
 * per-class singleton. The static block creates the singleton, and aspectOf() returns it or throws
 * with the cause of a failed setup. The page builds one mixin through createAnnotationMixin, and
 * that mixin forwards lookups to the static getAnnotation, which selects by the hash of the
 * requested type's class name.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.viewer.map.MapPoiContentPorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class MapPoiContentPageAspect {

	public MapPoiContentPageAspect() {
	}

	/**
	 * These values match the page annotation: MapPoiContentPorViewer, single task, see-through and
	 * transparent; orientation 1 is Configuration.ORIENTATION_PORTRAIT, the value the annotation
	 * names.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
			public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}

		@Override
			public Class<? extends BaseViewer> value() {
			return MapPoiContentPorViewer.class;
		}

		@Override
			public int[] tags() {
			// A fresh empty array is created per call, so callers never share it.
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
	 * Static initializers run in textual order, so this = null executes before the block below and
	 * does not replace its instance.
	 */
	public static MapPoiContentPageAspect perSingletonInstance = null;

	public static MapPoiContentPageAspect aspectOf() {
		if (perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.page.map.MapPoiContentPageAspect", initFailureCause);
		}

		return perSingletonInstance;
	}

	private static Throwable initFailureCause;
	static {
		try {
			postClinit();
		} catch (Throwable e) {
			// The exception is kept rather than propagated; aspectOf() later throws
			// NoAspectBoundException with it as the cause.
			initFailureCause = e;
		}
	}

	private static void postClinit() {
		perSingletonInstance = new MapPoiContentPageAspect();
	}

	public static boolean hasAspect() {
		return perSingletonInstance != null;
	}

	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		String annotationName = annotationType.getName();
		int hashCode = annotationName.hashCode();
		// Only a name hash equal to the single case gives pageSetting; any other annotation type
		// gives null.
		switch (hashCode) {
			case -581106731:
				return (T) pageSetting;
			default:
				return null;
		}
	}

	@DeclareMixin("com.fenmerex.navi.page.map.MapPoiContentPage")
	AnnotationMixin createAnnotationMixin(final MapPoiContentPage target) {
		// The target page plays no part; each mixin returns the one shared pageSetting.
		return new AnnotationMixin() {

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return MapPoiContentPageAspect.getAnnotation(annotationType);
			}
		};
	}

}
