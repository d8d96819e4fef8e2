/*
 * Supplies annotation values for FilterGradViewer at runtime through an AspectJ mixin. The
 * declared mixin returns an AnnotationMixin whose lookup forwards to the static getAnnotation.
 * That method returns one fixed ViewerSetting instance or null. The aspect is a singleton built in
 * the static initializer, and aspectOf reports any construction failure as NoAspectBoundException.
 */
package com.fenmerex.navi.util;

import android.view.View;
import android.view.ViewStub;

import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class FilterGradViewerAspect
{
	public static FilterGradViewerAspect perSingletonInstance = null;
	
	
	@DeclareMixin("com.fenmerex.navi.util.FilterGradViewer")
	AnnotationMixin createAnnotationMixin(FilterGradViewer implInstance){
		// The returned mixin never reads implInstance, so every FilterGradViewer shares the same
		// answers.
		return new AnnotationMixin(){
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
				return FilterGradViewerAspect.getAnnotation(annotationClass);
			}
		};
	}
	
	/**
	 * Fixed settings: layoutCount is 1, contentViewClass is View, landContentViewClass is
	 * ViewStub, and every other value is 0.
	 */
	public static final ViewerSetting viewerSetting = new ViewerSetting(){
		@Override
		public int cacheData() {
			return 0;
		}

		@Override
		public Class<? extends Annotation> annotationType() {
			return ViewerSetting.class;
		}

		@Override
		public int value() {
			return 0;
		}

		@Override
		public int layoutCount() {
			return 1;
		}
		
		@Override
		public Class<? extends View> contentViewClass() {
			return View.class;
		}
		
		@Override
		public int landContentViewId() {
			return 0;
		}
		
		@Override
		public Class<? extends View> landContentViewClass() {
			return ViewStub.class;
		}
		
		@Override
		public int flag() {
			return 0;
		}
	};
		
	private static void initAspect(){
		perSingletonInstance = new FilterGradViewerAspect();
	}
	
	private static Throwable initFailureCause;
	
	static {
		// A construction failure is stored rather than thrown, so class loading still succeeds and
		// aspectOf reports the cause later.
		try {
			initAspect();
		} catch (Throwable t) {
			initFailureCause = t;
		}
	}
	
	public static FilterGradViewerAspect aspectOf() {
		if (perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.util.FilterGradViewerAspect", initFailureCause);
		}
		return perSingletonInstance;
	}

	public static boolean hasAspect() {
		return perSingletonInstance != null;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Annotation> T getAnnotation(Class<T> annotationClass){
		String simpleName = annotationClass.getName();
		// Only the hash code of the requested class name is compared against the constant; a match
		// returns viewerSetting and any other class gets null.
		if(simpleName.hashCode() == -1698572814){
			return (T) viewerSetting;
		}
		return null;
	}
}
