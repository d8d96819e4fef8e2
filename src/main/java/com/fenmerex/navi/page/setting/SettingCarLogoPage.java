/*
 * Defines the car-logo settings page as a single-task MainFragmentPage backed by
 * SettingCarLogoViewer. Its getAnnotation builds a mixin once from SettingCarLogoPageAspect's
 * singleton and then delegates each lookup to it. When HmiCommondata's isSupportLand() is true,
 * the orientation is 2; otherwise it is whatever the superclass reports.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingCarLogoViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(flag = BasePage.FLAG_SINGLE_TASK,
        value = SettingCarLogoViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, through = false, transparent = false)
public class SettingCarLogoPage extends MainFragmentPage implements AnnotationMixin {
    /**
     * Filled in lazily by getAnnotation and kept for the life of this page, so the aspect builds
     * only one mixin per page.
     */
    private AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_SettingCarLogoPageAspect$com_limpidj_android_anno_AnnotationMixin;

    @Override
    public Annotation getAnnotation(Class c) {
        if (ajc$instance$com_fenmerex_navi_page_setting_SettingCarLogoPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            // On the first call this asks the aspect singleton for a mixin. If that singleton was
            // never built, aspectOf() throws instead.
            ajc$instance$com_fenmerex_navi_page_setting_SettingCarLogoPageAspect$com_limpidj_android_anno_AnnotationMixin = SettingCarLogoPageAspect.aspectOf().createAnnotationMixin(this);
        }
        // The result depends only on the requested class and not on this page's state.
        return ajc$instance$com_fenmerex_navi_page_setting_SettingCarLogoPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
    }

    @Override
    public int getPageOrientation() {
        // Queried afresh on every call, so it follows the current value in HmiCommondata.
        if(HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }
}
