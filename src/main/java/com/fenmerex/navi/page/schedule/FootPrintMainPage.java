/*
 * Declares FootPrintMainPage, a single-task page using FootPrintMainProViewer with through and
 * transparent set. Annotation lookups are delegated to a helper that FootPrintMainPageAspect
 * builds on demand. Orientation is landscape when HmiCommondata reports landscape support, and
 * otherwise comes from the base page.
 */
package com.fenmerex.navi.page.schedule;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.schedule.FootPrintMainProViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = FootPrintMainProViewer.class, flag = BasePage.FLAG_SINGLE_TASK,  orientation = Configuration.ORIENTATION_PORTRAIT, through = true, transparent = true)
public class FootPrintMainPage extends MainFragmentPage implements AnnotationMixin {
    private AnnotationMixin ajc$instance$com_fenmerex_navi_page_schedule_FootPrintMainPageAspect$com_limpidj_android_anno_AnnotationMixin;

    @Override
    public Annotation getAnnotation(Class annoType) {
        // The helper is made only on the first lookup and is kept for later calls. A missing
        // aspect singleton makes this first call throw NoAspectBoundException.
        if(ajc$instance$com_fenmerex_navi_page_schedule_FootPrintMainPageAspect$com_limpidj_android_anno_AnnotationMixin == null){
            ajc$instance$com_fenmerex_navi_page_schedule_FootPrintMainPageAspect$com_limpidj_android_anno_AnnotationMixin = FootPrintMainPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_schedule_FootPrintMainPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annoType);
    }

    @Override
    public int getPageOrientation() {
        // The check is made fresh on each call, so the page follows whatever HmiCommondata reports
        // at that moment.
        if(HmiCommondata.getG_instance().isSupportLand()){
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return super.getPageOrientation();
    }
}
