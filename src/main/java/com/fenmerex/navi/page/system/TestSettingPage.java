/*
 * Declares the test settings page, a single-task page backed by TestSettingViewer whose annotation
 * lookups are answered by a mixin obtained from TestSettingPageAspect.
 */
package com.fenmerex.navi.page.system;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.system.TestSettingViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = TestSettingViewer.class, flag = BasePage.FLAG_SINGLE_TASK, orientation = Configuration.ORIENTATION_PORTRAIT,
		transparent = false, through = false)
public class TestSettingPage extends MainFragmentPage implements AnnotationMixin {
	
	/**
	 * Stays null until the first getAnnotation call, then holds the mixin for the page's lifetime.
	 */
	private AnnotationMixin annotationMixin;
	@Override
	public Annotation getAnnotation(final Class annotationClass) {
		// The mixin is requested only once; every later lookup reuses the cached instance.
		if (null == annotationMixin) {
			annotationMixin = TestSettingPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(annotationClass);
	}
	
	
}
