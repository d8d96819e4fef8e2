/*
 * Declares the terms of service page, which is tied to its viewer by the PageSetting annotation.
 * It resolves annotation lookups through a mixin from its companion aspect. When HmiCommondata
 * reports land support, it reports orientation 2 instead of the superclass value.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingTermsOfServiceViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

/**
 * 服务条款界面
 */
@PageSetting(value = SettingTermsOfServiceViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = false)
public class SettingTermsOfServicePage extends MainFragmentPage implements AnnotationMixin {
    private AnnotationMixin annotationMixin;

    /**
     * The mixin is created lazily on the first lookup and cached, so the aspect is consulted only
     * once per page instance.
     */
    @Override
    public Annotation getAnnotation(Class c) {
        if (annotationMixin == null) {
            annotationMixin = SettingTermsOfServicePageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }

    @Override
    public int getPageOrientation() {
		return HmiCommondata.getG_instance().isSupportLand() ? 2
				: super.getPageOrientation();
	}
}
