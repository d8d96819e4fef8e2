/*
 * Holds the singleton instance and a fixed PageSetting value for SettingVehicleAddPage. The static
 * initializer creates the instance, and aspectOf returns it or throws. The page asks
 * createAnnotationMixin for a mixin once and keeps it. Each lookup through that mixin calls the
 * static getAnnotation, which returns pageSetting for the matching type and null for any other
 * type.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SettingVehicleAddViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SettingVehicleAddPageAspect {
	public static SettingVehicleAddPageAspect ajc$perSingletonInstance = null;
	/**
	 * Matches the page's annotation: the add viewer, no tags, the single-task flag, orientation 1,
	 * not through, recorded in history and not transparent.
	 */
	public static final PageSetting pageSetting = new PageSetting() {
		@Override
		public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return SettingVehicleAddViewer.class;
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

	private static Throwable ajc$initFailureCause;

	static {
		// Any Throwable from building the instance is kept rather than rethrown, so class loading
		// does not fail.
		try {
			ajc$postClinit();
		} catch (Throwable e) {
			ajc$initFailureCause = e;
		}

	}

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new SettingVehicleAddPageAspect();
	}

	public static SettingVehicleAddPageAspect aspectOf() {
		// Happens only after a failed initializer; the exception carries the kept cause.
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.page.setting.SettingVehicleAddPageAspect",
					ajc$initFailureCause);
		} else {
			return ajc$perSingletonInstance;
		}
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		// Uses the hash of the type name, not the Class object, to decide whether to return
		// pageSetting.
		if (annotationType.getName().hashCode() == -581106731) {
			return (T) pageSetting;
		}
		return null;
	}

	@DeclareMixin("com.fenmerex.navi.page.setting.SettingVehicleAddPage")
	AnnotationMixin createAnnotationMixin(SettingVehicleAddPage target) {
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return SettingVehicleAddPageAspect.getAnnotation(annotationType);
			}
		};
	}
}
