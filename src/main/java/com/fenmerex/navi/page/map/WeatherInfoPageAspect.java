/*
 * An AspectJ aspect that mixes an AnnotationMixin into WeatherInfoPage, so the page's annotation
 * lookups are answered from one prebuilt PageSetting constant. A static initialiser creates the
 * singleton aspect and keeps any failure, which aspectOf reports later. Every mixin instance
 * delegates to the static getAnnotation, so all pages share the same constant.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.viewer.map.WeatherInfoViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class WeatherInfoPageAspect {

	@DeclareMixin("com.fenmerex.navi.page.map.WeatherInfoPage")
	AnnotationMixin createAnnotationMixin(WeatherInfoPage page){
		// Each page gets its own mixin object, but all of them return the same static pageSetting.
		AnnotationMixin annotationMixin = new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				
				return WeatherInfoPageAspect.getAnnotation(annotationType);
			}
		};
	    return annotationMixin;
	}

	private static WeatherInfoPageAspect singletonInstance =  null;
	/**
	 * Fixed answers for the page's settings: WeatherInfoViewer, single-top, orientation 1
	 * (portrait), not through, not transparent, no tags, and recorded in history.
	 */
	public final static PageSetting pageSetting = new PageSetting(){

		public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}

		public Class<? extends BaseViewer> value() {
			return WeatherInfoViewer.class;
		}

		public int [] tags() {
			return new int []{

			};
		}
		public int flag() {
			return BasePage.FLAG_SINGLE_TOP;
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
		// A failure while building the singleton is stored instead of thrown, so the class still
		// loads; aspectOf then throws NoAspectBoundException with that cause.
		try {
			postClinit();
		} catch (Throwable e) {
			initFailureCause = e;
		}

	}
	private static void postClinit() {
		singletonInstance = new WeatherInfoPageAspect();
	}

	public static WeatherInfoPageAspect aspectOf() {
		// A null instance here means postClinit failed during class initialisation.
		if (singletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.page.map.WeatherInfoPageAspect", initFailureCause);
		}
		return singletonInstance;
	}
	public static boolean hasAspect() {
		return singletonInstance != null;
	}
	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		String key = annotationType.getName();
		// The match uses only the hash code of the annotation type's name. A name hashing to this
		// constant gets pageSetting, and every other type gets null.
		switch (key.hashCode()) {
			case -581106731:
				return (T) pageSetting;
		}
		return null;
	}
}
