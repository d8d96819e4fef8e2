/*
 * SMS login page: a MainFragmentPage tied by @PageSetting to LoginSMSViewer in portrait, with
 * through and transparent off. Annotation lookups use a mixin fetched once from
 * LoginSMSPageAspect.
 */
package com.fenmerex.navi.page.login;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.login.LoginSMSViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

/**
 * @ClassName: LoginSMSPage
 * @Description: 登录界面
 */
@PageSetting(value = LoginSMSViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, through = false, transparent = false)
public class LoginSMSPage extends MainFragmentPage implements AnnotationMixin {
		/** Mixin created lazily by LoginSMSPageAspect */
		private AnnotationMixin annotationMixin;

		@Override
		public Annotation getAnnotation(Class c) {
			// Built on first call and reused by every later lookup.
			if (annotationMixin == null) {
				annotationMixin = LoginSMSPageAspect.aspectOf().createAnnotationMixin(this);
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
