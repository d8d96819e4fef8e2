/*
 * Supplies the PageSetting metadata for SystemSettingPage at run time through an AspectJ mixin
 * instead of reflection on the page class. A static initializer builds the one aspect instance,
 * and aspectOf returns it or throws with the recorded cause. createAnnotationMixin wraps the
 * static getAnnotation lookup, which answers with the shared pageSetting constant or null.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SystemSettingViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SystemSettingPageAspect {
	/**
	 * Set once by the static initializer; it stays null if construction failed, which makes
	 * aspectOf throw and hasAspect return false.
	 */
	public static SystemSettingPageAspect ajc$perSingletonInstance = null;
	/**
	 * Keeps whatever the constructor threw, so aspectOf can attach it to NoAspectBoundException;
	 * it stays null when setup succeeded.
	 */
	private static Throwable initFailureCause;

	public static SystemSettingPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.page.setting.SystemSettingPageAspect",
					initFailureCause);
		} else {
			return ajc$perSingletonInstance;
		}
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	static {
		// Catching Throwable keeps a failed construction from failing class loading; the error
		// surfaces on each later aspectOf call instead.
		try {
			postClinit();
		} catch (Throwable throwable) {
			initFailureCause = throwable;
		}

	}

	private static void postClinit() {
		ajc$perSingletonInstance = new SystemSettingPageAspect();
	}

	public static <T extends Annotation> T getAnnotation(Class<T> cls) {
		// Lookup is by the hash of the requested type's fully qualified name, not by the Class
		// object; every other type yields null, so callers must handle a missing annotation.
		String typeName = cls.getName();
		// only the PageSetting annotation type is served
		switch (typeName.hashCode()) {
			case -581106731:
				return (T)pageSetting;
		}
		return null;
	}

	/**
	 * One instance shared by every caller; tags builds a fresh empty array on each call, so no
	 * caller can change what another sees.
	 */
	public static final PageSetting pageSetting = new PageSetting() {
		@Override
		public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}
		
		@Override
		public Class<? extends BaseViewer> value() {
			return SystemSettingViewer.class;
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

	@DeclareMixin("com.fenmerex.navi.page.setting.SystemSettingPage")
	AnnotationMixin createAnnotationMixin(final com.fenmerex.navi.page.setting.SystemSettingPage pageObj){
		// pageObj is never read, so every SystemSettingPage instance gets identical answers.
		return new AnnotationMixin() {
			public <T extends Annotation> T getAnnotation(Class<T> cls) {
				return SystemSettingPageAspect.getAnnotation(cls);
			}
		};
	}
}
