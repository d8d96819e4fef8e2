/*
 * Provides a singleton AspectJ aspect that mixes an AnnotationMixin into SearchFilterViewer, so
 * that a ViewerSetting lookup on that viewer returns the fixed viewerSetting instance. That
 * instance reports 0 for value, cacheData, landContentViewId and flag, and 1 for layoutCount. It
 * also names View as the content view class and ViewStub as the landscape one. Any other
 * annotation type asked for yields null.
 */
package com.fenmerex.navi.viewer.search;

import android.view.View;
import android.view.ViewStub;

import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SearchFilterViewerAspect {
	private static Throwable ajc$initFailureCause;
	public static SearchFilterViewerAspect ajc$perSingletonInstance;

	static {
		// If creating the singleton throws, the cause is kept instead of being rethrown, so
		// aspectOf() can report it later.
		try {
			ajc$postClinit();
		} catch (Throwable throwable) {
			ajc$initFailureCause = throwable;
		}
	}

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new SearchFilterViewerAspect();
	}

	public static SearchFilterViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			// Thrown whenever the singleton could not be created, with the saved cause attached.
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.search.SearchFilterViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * 类字段设置
	 */
	public static final ViewerSetting viewerSetting = new ViewerSetting() {

		@Override
		public Class<? extends Annotation> annotationType() {
			return ViewerSetting.class;
		}

		@Override
		public int value() {
			return 0;
		}

		@Override
		public int cacheData() {
			return 0;
		}

		@Override
		public int landContentViewId() {
			return 0;
		}

		@Override
		public Class<? extends View> contentViewClass() {
			return View.class;
		}

		@Override
		public Class<? extends View> landContentViewClass() {
			return ViewStub.class;
		}

		@Override
		public int flag() {
			return 0;
		}

		@Override
		public int layoutCount() {
			return 1;
		}

	};
	
	@DeclareMixin("com.fenmerex.navi.viewer.search.SearchFilterViewer")
	AnnotationMixin createAnnotationMixin(SearchFilterViewer mixInClass){
		return new AnnotationMixin() {
			
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				// The mixin keeps no state of its own and passes every lookup to the static
				// getAnnotation.
				return SearchFilterViewerAspect.getAnnotation(annotationType);
			}
		};
	}

	@SuppressWarnings("unchecked")
	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		// The requested type is matched by the hash code of its class name against a fixed
		// constant. On a match it gets the shared viewerSetting; any other type gets null.
		if (annotationType.getName().hashCode() == -1698572814) {
			return (T) viewerSetting;
		}
		return null;
	}

}
