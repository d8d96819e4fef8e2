/*
 * Provides ElectronicEyeManagementPage's PageSetting at run time through an AspectJ mixin matched
 * by that class name. Class loading runs the static block, which builds the single aspect instance
 * and keeps any Throwable thrown while doing so. aspectOf returns that instance or raises
 * NoAspectBoundException with the kept Throwable, and hasAspect only checks that the instance is
 * non-null. The mixin attached to the page delegates getAnnotation to the static method, which
 * returns pageSetting when the requested type's name hash matches and null in every other case.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.ElectronicEyeManagementViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ElectronicEyeManagementPageAspect {

	public static ElectronicEyeManagementPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			// The instance is null only after the static block failed, and that failure becomes
			// the exception's cause.
			throw new NoAspectBoundException(
					"com.fenmerex.navi.page.setting.ElectronicEyeManagementPageAspect",
					ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	public static <T extends Annotation> T getAnnotation(Class<T> annoType) {
		// Only a type whose name hashes to -581106731 gets pageSetting. Every other type gets null.
		if (annoType.getName().hashCode() == -581106731) {
			return (T) pageSetting;
		}
		return null;
	}

	@DeclareMixin("com.fenmerex.navi.page.setting.ElectronicEyeManagementPage")
	AnnotationMixin createAnnotationMixin(ElectronicEyeManagementPage target) {
		// The mixin carries nothing per page; all ElectronicEyeManagementPage instances share the
		// static pageSetting.
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> type) {
				return ElectronicEyeManagementPageAspect.getAnnotation(type);
			}
		};
	}
	
	/**
	 * Same as the page's annotation: ElectronicEyeManagementViewer, FLAG_SINGLE_TASK, orientation
	 * 1 (as ORIENTATION_PORTRAIT), and both through and transparent false. toHistory is true, and
	 * tags gives a new empty array on every call.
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
			return false;
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return ElectronicEyeManagementViewer.class;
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
	public static ElectronicEyeManagementPageAspect ajc$perSingletonInstance = null;

	/**
	 * 初始化异常原因
	 */
	private static Throwable ajc$initFailureCause = null;

	/**
	 * 生成当前Aspect实例
	 */
	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new ElectronicEyeManagementPageAspect();
	}
	static {
		// Because of textual order, pageSetting exists before this runs. A caught Throwable is
		// stored so that aspectOf can report it later.
		try {
			ajc$postClinit();
		} catch (Throwable t) {
			ajc$initFailureCause = t;
		}
	}
}
