/*
 * Declares FootPrintListPage, a single-task page backed by FootPrintListProViewer; unlike the info
 * and main pages, it leaves through and transparent false. Annotation lookups are answered by a
 * helper that FootPrintListPageAspect creates once per page. Orientation becomes landscape when
 * HmiCommondata reports landscape support and otherwise defers to the base page.
 */
package com.fenmerex.navi.page.schedule;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.schedule.FootPrintListProViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = FootPrintListProViewer.class, flag = BasePage.FLAG_SINGLE_TASK,  orientation = Configuration.ORIENTATION_PORTRAIT, through =false, transparent =false)
public class FootPrintListPage extends MainFragmentPage implements AnnotationMixin {
    private AnnotationMixin ajc$instance$com_fenmerex_navi_page_schedule_FootPrintListPageAspect$com_limpidj_android_anno_AnnotationMixin;

    @Override
    public Annotation getAnnotation(Class annoType) {
        // This is a lazy, one-time creation. If aspectOf finds no singleton, it throws
        // NoAspectBoundException on this first lookup.
        if(ajc$instance$com_fenmerex_navi_page_schedule_FootPrintListPageAspect$com_limpidj_android_anno_AnnotationMixin == null){
            ajc$instance$com_fenmerex_navi_page_schedule_FootPrintListPageAspect$com_limpidj_android_anno_AnnotationMixin = FootPrintListPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_schedule_FootPrintListPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annoType);
    }

    @Override
    public int getPageOrientation() {
        // The flag is queried on each call, so the result reflects the current HmiCommondata
        // state.
        if(HmiCommondata.getG_instance().isSupportLand()){
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return super.getPageOrientation();
    }
}
