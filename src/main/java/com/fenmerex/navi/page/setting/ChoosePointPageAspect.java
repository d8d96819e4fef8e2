/*
 * Attaches the settings of ChoosePointPage's @PageSetting to that page through an AspectJ mixin
 * declared on its class name. When the class loads, the static block creates one aspect instance.
 * aspectOf hands that instance back, or throws NoAspectBoundException with the recorded cause if
 * creation failed, and hasAspect only checks for null. Each mixin forwards getAnnotation to the
 * static method, which returns the shared pageSetting when the requested type's name hash matches
 * and null for any other type.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.ChoosePointPorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ChoosePointPageAspect {

	public static ChoosePointPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			// A null instance here means construction failed in the static block, and
			// ajc$initFailureCause carries that error to the caller.
			throw new NoAspectBoundException(
					"com.fenmerex.navi.page.setting.ChoosePointPageAspect",
					ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	public static <T extends Annotation> T getAnnotation(Class<T> annoType) {
		// Only a name hash equal to -581106731 returns pageSetting. Any other type returns null.
		if (annoType.getName().hashCode() == -581106731) {
			return (T) pageSetting;
		}
		return null;
	}

	@DeclareMixin("com.fenmerex.navi.page.setting.ChoosePointPage")
	AnnotationMixin createAnnotationMixin(ChoosePointPage target) {
		// The mixin holds no state, so every ChoosePointPage sees the one static pageSetting.
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> type) {
				return ChoosePointPageAspect.getAnnotation(type);
			}
		};
	}
	
	/**
	 * Mirrors the page's annotation: ChoosePointPorViewer, FLAG_SINGLE_TASK, orientation 1 (the
	 * value of ORIENTATION_PORTRAIT) and transparent. It also records the page in history and is
	 * not through. tags returns a new empty array each time.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
		public int[] tags() {
			return new int[] {};
		}

		@Override
		public boolean toHistory() {
			return true;
		}

		@Override
		public int orientation() {
			return 1;
		}

		@Override
		public int flag() {
			return BasePage.FLAG_SINGLE_TASK;
		}

		@Override
		public boolean transparent() {
			return true;
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return ChoosePointPorViewer.class;
		}

		@Override
		public boolean through() {
			return false;
		}

		@Override
		public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}

	};
	/**
	 * 当前Aspect实例
	 */
	public static ChoosePointPageAspect ajc$perSingletonInstance = null;

	/**
	 * 初始化异常原因
	 */
	private static Throwable ajc$initFailureCause = null;

	/**
	 * 生成当前Aspect实例
	 */
	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new ChoosePointPageAspect();
	}
	static {
		// pageSetting is initialized before this block because of textual order. Catching
		// Throwable keeps class loading from failing and saves the cause for aspectOf.
		try {
			ajc$postClinit();
		} catch (Throwable t) {
			ajc$initFailureCause = t;
		}
	}
}
