/*
 * Declares MyScheduleMainPorPage, a single-task page shown through MyScheduleMainPorViewer, with
 * through and transparent both false. Annotation lookups are delegated to a helper that
 * MyScheduleMainPorPageAspect builds once per page. Orientation switches to landscape when
 * HmiCommondata reports landscape support and otherwise comes from the base page.
 */
package com.fenmerex.navi.page.schedule;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.schedule.MyScheduleMainPorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = MyScheduleMainPorViewer.class, flag = BasePage.FLAG_SINGLE_TASK,  orientation = Configuration.ORIENTATION_PORTRAIT, through = false, transparent = false)
public class MyScheduleMainPorPage extends MainFragmentPage implements AnnotationMixin {
    private AnnotationMixin ajc$instance$com_fenmerex_navi_page_schedule_MyScheduleMainPorPageAspect$com_limpidj_android_anno_AnnotationMixin;

    @Override
    public Annotation getAnnotation(Class annoType) {
        // The helper is created on the first lookup and reused after that. An aspectOf failure
        // therefore surfaces on this first call.
        if(ajc$instance$com_fenmerex_navi_page_schedule_MyScheduleMainPorPageAspect$com_limpidj_android_anno_AnnotationMixin == null){
            ajc$instance$com_fenmerex_navi_page_schedule_MyScheduleMainPorPageAspect$com_limpidj_android_anno_AnnotationMixin = MyScheduleMainPorPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_schedule_MyScheduleMainPorPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annoType);
    }

    @Override
    public int getPageOrientation() {
        // This check runs on every call, so the orientation follows the current HmiCommondata
        // state instead of a value cached earlier.
        if(HmiCommondata.getG_instance().isSupportLand()){
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return super.getPageOrientation();
    }
}
