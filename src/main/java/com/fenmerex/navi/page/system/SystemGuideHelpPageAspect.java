/*
 * Serves the PageSetting metadata for SystemGuideHelpPage through an AspectJ mixin. The static
 * initializer creates the single aspect instance and records any failure; aspectOf hands out that
 * instance or throws with the failure attached. Each mixin from createAnnotationMixin forwards to
 * the static getAnnotation, which returns the shared pageSetting constant for one type name and
 * null for all others.
 */
package com.fenmerex.navi.page.system;

import com.fenmerex.navi.viewer.system.SystemGuideHelpViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SystemGuideHelpPageAspect {
	/**
	 * Assigned only by postClinit; null afterwards means construction threw and the aspect is
	 * unusable.
	 */
	public static SystemGuideHelpPageAspect ajc$perSingletonInstance = null;
	/**
	 * Cause passed to NoAspectBoundException by aspectOf; null when the instance was built.
	 */
	private static Throwable initFailureCause;

	public static SystemGuideHelpPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.page.system.SystemGuideHelpPageAspect",
					initFailureCause);
		} else {
			return ajc$perSingletonInstance;
		}
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	static {
		// Swallowing the Throwable lets the class load even when construction fails; the failure
		// reappears on each aspectOf call.
		try {
			postClinit();
		} catch (Throwable throwable) {
			initFailureCause = throwable;
		}

	}

	private static void postClinit() {
		ajc$perSingletonInstance = new SystemGuideHelpPageAspect();
	}

	public static <T extends Annotation> T getAnnotation(Class<T> cls) {
		// The switch compares only the hash of this fully qualified name; any type that misses the
		// case gets null.
		String typeName = cls.getName();
		// only the PageSetting annotation type is served
		switch (typeName.hashCode()) {
			case -581106731:
				return (T)pageSetting;
		}
		return null;
	}

	/**
	 * Shared by every caller; tags allocates a new empty array per call, so callers cannot alter a
	 * common array.
	 */
	public static final PageSetting pageSetting = new PageSetting() {
		@Override
		public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return SystemGuideHelpViewer.class;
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

	@DeclareMixin("com.fenmerex.navi.page.system.SystemGuideHelpPage")
	AnnotationMixin createAnnotationMixin(final SystemGuideHelpPage pageObj){
		// pageObj is unused, so all SystemGuideHelpPage instances receive the same annotation.
		return new AnnotationMixin() {
			public <T extends Annotation> T getAnnotation(Class<T> cls) {
				return SystemGuideHelpPageAspect.getAnnotation(cls);
			}
		};
	}
}
