/*
 * Provides the page settings that SettingElectronicSearchResultListPage reports, including through
 * and transparent as true. The static block creates the singleton, aspectOf returns it, and
 * createAnnotationMixin gives the page a mixin. That mixin passes every lookup to the static
 * getAnnotation, which returns the shared pageSetting. The page's own @PageSetting is not read on
 * this path, so its values have to be copied here whenever it changes.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SettingElectronicSearchResultListViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SettingElectronicSearchResultListPageAspect {

	public static SettingElectronicSearchResultListPageAspect aspectOf() {
		// Null only when the static block failed to build the singleton; the stored cause travels
		// with the exception.
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException(
					"com.fenmerex.navi.page.setting.SettingElectronicSearchResultListPageAspect",
					ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * Returns whether the singleton was created, without throwing.
	 */
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	public static SettingElectronicSearchResultListPageAspect ajc$perSingletonInstance = null;
	private static Throwable ajc$initFailureCause;

	static {
		// A failure here is caught and stored so class loading completes; aspectOf later throws
		// with the stored cause.
		try {
			ajc$postClinit();
		} catch (Throwable throwable) {
			ajc$initFailureCause = throwable;
		}
	}

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new SettingElectronicSearchResultListPageAspect();
	}

	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		// only the PageSetting annotation is served, matched by the hash of its class name
		if (annotationType.getName().hashCode() == -581106731){
			return (T) pageSetting;
		}
		// Any other annotation type produces null.
		return null;
	}

	/**
	 * One shared instance; through and transparent are true as in the page annotation, and it adds
	 * toHistory as true and an empty tags array.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
		public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}


		@Override
		public boolean through() {
			return true;
		}

		@Override
		public boolean transparent() {
			return true;
		}

		@Override
		public boolean toHistory() {
			return true;
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return SettingElectronicSearchResultListViewer.class;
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
			// 1 equals Configuration.ORIENTATION_PORTRAIT, matching the page annotation.
			return 1;
		}

	};

	@DeclareMixin("com.fenmerex.navi.page.setting.SettingElectronicSearchResultListPage")
	AnnotationMixin createAnnotationMixin(
			SettingElectronicSearchResultListPage instance) {
		return new AnnotationMixin() {

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return SettingElectronicSearchResultListPageAspect
						.getAnnotation(annotationType);
			}
		};
	}

}
