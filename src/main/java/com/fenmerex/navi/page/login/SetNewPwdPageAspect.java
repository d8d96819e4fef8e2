/*
 * Supplies SetNewPwdPage's page settings as a hand-built PageSetting object, handed out through a
 * per-class singleton. The static initializer creates the singleton, and aspectOf() returns it or
 * throws with the recorded failure cause. The page calls createAnnotationMixin once. The returned
 * mixin sends every lookup to the static getAnnotation, which matches the requested type by the
 * hash code of its class name.
 */
package com.fenmerex.navi.page.login;

import com.fenmerex.navi.viewer.login.SetNewPwdViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SetNewPwdPageAspect {

	public SetNewPwdPageAspect() {
	}

	/**
	 * One object is shared by every page instance; orientation() returns 1, the value of the
	 * Configuration.ORIENTATION_PORTRAIT named in the page's own annotation.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
			public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}

		@Override
			public Class<? extends BaseViewer> value() {
			return SetNewPwdViewer.class;
		}

		@Override
			public int[] tags() {
			// A new empty array is returned on each call, so callers cannot alter another caller's
			// tags.
			return new int[0];
		}

		@Override
		public int flag() {
			return 0;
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

	/**
	 * Static initializers run in textual order, so this = null assignment runs before the static
	 * block below and does not overwrite the instance that block creates.
	 */
	public static SetNewPwdPageAspect perSingletonInstance = null;

	public static SetNewPwdPageAspect aspectOf() {
		if (perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.page.login.SetNewPwdPageAspect", initFailureCause);
		}

		return perSingletonInstance;
	}

	private static Throwable initFailureCause;
	static {
		try {
			postClinit();
		} catch (Throwable e) {
			// The error is stored instead of rethrown, so the class still loads and aspectOf()
			// later reports the cause inside NoAspectBoundException.
			initFailureCause = e;
		}
	}

	private static void postClinit() {
		perSingletonInstance = new SetNewPwdPageAspect();
	}

	public static boolean hasAspect() {
		return perSingletonInstance != null;
	}

	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		String annotationName = annotationType.getName();
		int hashCode = annotationName.hashCode();
		// Only a class name whose hash equals the single case returns pageSetting; every other
		// annotation type gets null.
		switch (hashCode) {
			case -581106731:
				return (T) pageSetting;
			default:
				return null;
		}
	}

	@DeclareMixin("com.fenmerex.navi.page.login.SetNewPwdPage")
	AnnotationMixin createAnnotationMixin(final SetNewPwdPage target) {
		// target is not used, so every mixin built here returns the same shared pageSetting.
		return new AnnotationMixin() {

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return SetNewPwdPageAspect.getAnnotation(annotationType);
			}
		};
	}

}
