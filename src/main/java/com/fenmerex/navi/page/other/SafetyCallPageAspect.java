/*
 * An AspectJ aspect that mixes an AnnotationMixin into SafetyCallPage, so annotation lookups on
 * the page return one prebuilt PageSetting constant. A static initialiser creates the singleton
 * aspect and keeps any failure for aspectOf to report.
 */
package com.fenmerex.navi.page.other;

import com.fenmerex.navi.viewer.other.SafetyCallViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SafetyCallPageAspect {

	@DeclareMixin("com.fenmerex.navi.page.other.SafetyCallPage")
	AnnotationMixin createAnnotationMixin(SafetyCallPage page){
		// The anonymous mixin forwards to the static lookup, so every page instance shares the
		// same constant.
		AnnotationMixin annotationMixin = new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {

				return SafetyCallPageAspect.getAnnotation(annotationType);
			}
		};
	    return annotationMixin;
	}

	private static SafetyCallPageAspect singletonInstance =  null;
	/**
	 * Fixed settings: SafetyCallViewer, flag 0, orientation 1 (portrait), not through, not
	 * transparent, no tags, and recorded in history.
	 */
	public final static PageSetting pageSetting = new PageSetting(){

		public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}

		public Class<? extends BaseViewer> value() {
			return SafetyCallViewer.class;
		}

		public int [] tags() {
			return new int []{

			};
		}
		public int flag() {
			return 0;
		}
		public int orientation() {
			return 1;
		}
		public boolean through() {
			return false;
		}
		public boolean transparent() {
			return false;
		}
		public boolean toHistory() {
			return true;
		}

	};
	private static Throwable initFailureCause = null;
	static {
		// An exception from postClinit is stored rather than thrown, so class loading still
		// completes.
		try {
			postClinit();
		} catch (Throwable e) {
			initFailureCause = e;
		}

	}
	private static void postClinit() {
		singletonInstance = new SafetyCallPageAspect();
	}

	public static SafetyCallPageAspect aspectOf() {
		// aspectOf throws NoAspectBoundException, carrying the stored cause, when the singleton
		// was never created.
		if (singletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.page.other.SafetyCallPageAspect", initFailureCause);
		}
		return singletonInstance;
	}
	public static boolean hasAspect() {
		return singletonInstance != null;
	}
	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		String key = annotationType.getName();
		// Only the hash code of the annotation type's name is compared. A match returns
		// pageSetting, and anything else returns null.
		switch (key.hashCode()) {
			case -581106731:
				return (T) pageSetting;
		}
		return null;
	}
}
