/*
 * Bind-phone page: a MainFragmentPage tied by @PageSetting to BindPhoneViewer in portrait, with
 * through and transparent off. Annotation lookups go through a mixin fetched once from
 * BindPhonePageAspect.
 */
package com.fenmerex.navi.page.login;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.login.BindPhoneViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

/**
 * @ClassName: BindPhonePage
 * @Description: 绑定手机号界面
 */
@PageSetting(value = BindPhoneViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, through = false, transparent = false)
public class BindPhonePage extends MainFragmentPage implements AnnotationMixin {
		/** Mixin created lazily by BindPhonePageAspect */
		private AnnotationMixin annotationMixin;

		@Override
		public Annotation getAnnotation(Class c) {
			// Built on first call, reused afterwards.
			if (annotationMixin == null) {
				annotationMixin = BindPhonePageAspect.aspectOf().createAnnotationMixin(this);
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
