/*
 * Supplies ReportMainPage's PageSetting at run time through an AspectJ mixin. Loading the class
 * builds the one aspect instance, which aspectOf and hasAspect expose. createAnnotationMixin gives
 * the page an AnnotationMixin whose getAnnotation forwards to the static lookup. That lookup
 * returns the fixed pageSetting object, whose viewer, transparency and portrait orientation repeat
 * the page's own annotation.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportMainViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportMainPageAspect {

	public static ReportMainPageAspect ajc$perSingletonInstance = null;
	/**
	 * A single object is returned for every lookup; only tags allocates, giving a new empty array
	 * each time.
	 */
	public final static PageSetting pageSetting = new PageSetting() {

		@Override
		public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return ReportMainViewer.class;
		}

		@Override
		public int[] tags() {
			return new int[0];
		}

		@Override
		public int flag() {
			return 0;
		}

		@Override
		public boolean through() {
			return false;
		}

		@Override
		public int orientation() {
			return Configuration.ORIENTATION_PORTRAIT;
		}

		@Override
		public boolean transparent() {
			return true;
		}

		@Override
		public boolean toHistory() {
			return true;
		}
	};

	@SuppressWarnings("unchecked")
	public static <T extends Annotation> T getAnnotation(Class<T> aClass) {
		// Only the PageSetting annotation type is served, matched by name hash
		switch (aClass.getName().hashCode()) {
		case -581106731:
			return (T) pageSetting;
		}
		// Annotation types other than PageSetting get null, so callers must handle that case.
		return null;
	}

	public static ReportMainPageAspect aspectOf() {
		// A null instance means construction failed during class loading; the saved cause is
		// attached to the exception.
		if (ajc$perSingletonInstance == null) {
			throw new org.aspectj.lang.NoAspectBoundException(
					"com.fenmerex.navi.page.report.ReportMainPageAspect",
					ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	private static Throwable ajc$initFailureCause;

	static {
		// Catching here keeps class loading from failing; the stored cause surfaces later through
		// aspectOf.
		try {
			ReportMainPageAspect.ajc$postClinit();
		} catch (Throwable throwable) {
			ajc$initFailureCause = throwable;
		}
	}

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new ReportMainPageAspect();
	}

	/**
	 * Targets only ReportMainPage; the instance argument is ignored because every page gets the
	 * same settings.
	 */
	@DeclareMixin("com.fenmerex.navi.page.report.ReportMainPage")
	AnnotationMixin createAnnotationMixin(final ReportMainPage instance) {
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> aClass) {
				return ReportMainPageAspect.getAnnotation(aClass);
			}
		};
	}

}
