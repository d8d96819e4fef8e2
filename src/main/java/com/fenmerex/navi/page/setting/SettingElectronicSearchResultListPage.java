/*
 * Declares a page paired with SettingElectronicSearchResultListViewer whose annotation sets
 * through and transparent to true, with settings served by
 * SettingElectronicSearchResultListPageAspect. getAnnotation creates a mixin from the aspect
 * singleton once and delegates to it. getPageOrientation returns a fixed value when HmiCommondata
 * reports landscape support.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingElectronicSearchResultListViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = SettingElectronicSearchResultListViewer.class, flag = BasePage.FLAG_SINGLE_TASK, orientation = Configuration.ORIENTATION_PORTRAIT,
        through = true, transparent = true)
public class SettingElectronicSearchResultListPage extends MainFragmentPage implements AnnotationMixin {
    private AnnotationMixin annotationMixin;

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        if (annotationMixin == null) {
            // First call builds and caches the mixin; later calls reuse it.
            annotationMixin = SettingElectronicSearchResultListPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }

    @Override
    public int getPageOrientation() {
        // 2 is the value of Configuration.ORIENTATION_LANDSCAPE; without landscape support the
        // base class result is used.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        } else {
            return super.getPageOrientation();
        }
    }
}
