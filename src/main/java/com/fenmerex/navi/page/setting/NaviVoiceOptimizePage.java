/*
 * Runs the voice optimization page. Annotation queries go to a mixin that
 * NaviVoiceOptimizePageAspect builds on the first call and that the page keeps afterward. The page
 * orientation becomes 2 when landscape support is reported.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.NaviVoiceOptimizeViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

/**
 * 语音优化
 * 
 */
@PageSetting(value = NaviVoiceOptimizeViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT)
public class NaviVoiceOptimizePage extends MainFragmentPage implements AnnotationMixin {
    /**
     * Cached mixin, null until the first getAnnotation call on this instance.
     */
    private AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_NaviVoiceOptimizePageAspect$com_limpidj_android_anno_AnnotationMixin;

    /**
     * 注解查询交给切面提供的 mixin，首次使用时创建
     */
    @Override
    public <T extends Annotation> T getAnnotation(Class<T> clas) {
        // Lazy creation; if the aspect's static setup failed, aspectOf throws
        // NoAspectBoundException here on the first query.
        if (ajc$instance$com_fenmerex_navi_page_setting_NaviVoiceOptimizePageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            ajc$instance$com_fenmerex_navi_page_setting_NaviVoiceOptimizePageAspect$com_limpidj_android_anno_AnnotationMixin = NaviVoiceOptimizePageAspect
                    .aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_setting_NaviVoiceOptimizePageAspect$com_limpidj_android_anno_AnnotationMixin
                .getAnnotation(clas);
    }

    /**
     * 竖屏横屏
     */
    @Override
    public int getPageOrientation() {
        // Gives 2 when HmiCommondata reports landscape support, and otherwise whatever the base
        // page returns.
        return HmiCommondata.getG_instance().isSupportLand() ? 2 : super.getPageOrientation();
    }

}
