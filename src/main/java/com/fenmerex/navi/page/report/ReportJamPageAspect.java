/*
 * Serves the PageSetting of ReportJamPage at run time through an AnnotationMixin declared with
 * AspectJ's @DeclareMixin. A constant PageSetting object holds the settings, and the static
 * getAnnotation hands it out for one class name and null for any other. A single aspect instance
 * is built in the static block through postClinit. aspectOf returns that instance, or throws with
 * the recorded cause if building it failed.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportJamViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportJamPageAspect {

	/**
	 * One object shared by every mixin this aspect creates; each property is a constant, so a
	 * setting changes only by editing these methods.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
		public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}

		@Override
		public int orientation() {
			return 1;
		}

		@Override
		public boolean transparent() {
			return true;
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
		public int flag() {
			return 0;
		}

		@Override
		public int[] tags() {

			return new int[] {};
		}

		@Override
		public Class<? extends BaseViewer> value() {

			return ReportJamViewer.class;
		}
	};

	public static ReportJamPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportJamPageAspect",
					initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	private static void postClinit() {
		ajc$perSingletonInstance = new ReportJamPageAspect();
	}

	/**
	 * 提供一个{@linkplain com.limpidj.android.anno.AnnotationMixin 注解混入}，
	 * 那么就可以像下面一样取注解对象：
	 * 
	 * <pre>
	 * AnnotationMixin annotationMixin = this;
	 * PageSetting setting = annotationMixin.getAnnotation(PageSetting.class);
	 * </pre>
	 * 
	 * 其中注解混入接口是：
	 * 
	 * <pre>
	 * public interface AnnotationMixin {
	 *     &lt;T extends Annotation&gt; T getAnnotation(Class&lt;T&gt; annClass);
	 * }
	 * </pre>
	 */
	@DeclareMixin("com.fenmerex.navi.page.report.ReportJamPage")
	AnnotationMixin createAnnotationMixin(ReportJamPage thiz) {
		return new AnnotationMixin() {

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportJamPageAspect.getAnnotation(clazz);
			}

		};
	}

	/**
	 * 从Mixin中，会导入此方法。
	 */
	@SuppressWarnings({ "unchecked" })
	public static <T extends Annotation> T getAnnotation(Class<T> annClazz) {
		// Compares only the hash of the requested class name against one constant. A match returns
		// pageSetting, any other name falls through to null, and a null class throws
		// NullPointerException from getName().
		switch (annClazz.getName().hashCode()) {
		case -581106731:
			return (T) pageSetting;

		default:
			break;
		}
		return null;
	}

	/**
	 * Must stay above the static block: static initializers run in text order, so if this null
	 * assignment were moved below it, it would overwrite the instance and aspectOf would throw.
	 */
	public static ReportJamPageAspect ajc$perSingletonInstance = null;

	private static Throwable initFailureCause;

	static {
		try {
			postClinit();
		} catch (Throwable th) {
			initFailureCause = th;
		}
	}

}
