/*
 * Vehicle-binding page: a MainFragmentPage tied by @PageSetting to IMEIPersonalViewer in portrait,
 * with through and transparent off and BasePage.FLAG_SINGLE_TASK. Annotation lookups go through a
 * mixin fetched once from IMEIPersonalPageAspect.
 */
package com.fenmerex.navi.page.login;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.login.IMEIPersonalViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

/**
 * @ClassName: IMEIPersonalPage
 * @Description: 依车绑定页面
 */
@PageSetting(value = IMEIPersonalViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, through = false, transparent = false, flag = BasePage.FLAG_SINGLE_TASK)
public class IMEIPersonalPage extends MainFragmentPage implements AnnotationMixin {
		/** Mixin created lazily by IMEIPersonalPageAspect */
		private AnnotationMixin annotationMixin;

		@Override
		public Annotation getAnnotation(Class c) {
			// Built on first call, reused afterwards.
			if (annotationMixin == null) {
				annotationMixin = IMEIPersonalPageAspect.aspectOf().createAnnotationMixin(this);
			}
			return annotationMixin.getAnnotation(c);
		}

		@Override
		public int getPageOrientation() {
			if (HmiCommondata.getG_instance().isSupportLand()) {
				// 2 is Configuration.ORIENTATION_LANDSCAPE, returned instead of the superclass
				// value.
				return 2;
			}
			return super.getPageOrientation();
		}
}
