/*
 * Declares FootPrintInfoPage, a single-task page shown through FootPrintInfoViewer with through
 * and transparent set. Its typed page-data class stores one integer hash ID in the page bundle.
 * Annotation lookups are delegated to a helper that FootPrintInfoPageAspect builds once.
 * Orientation switches to landscape when HmiCommondata reports landscape support.
 */
package com.fenmerex.navi.page.schedule;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.schedule.FootPrintInfoViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = FootPrintInfoViewer.class, flag = BasePage.FLAG_SINGLE_TASK,  orientation = Configuration.ORIENTATION_PORTRAIT, through = true, transparent = true)
public class FootPrintInfoPage extends MainFragmentPage implements AnnotationMixin {
    private AnnotationMixin ajc$instance$com_fenmerex_navi_page_schedule_FootPrintInfoPageAspect$com_limpidj_android_anno_AnnotationMixin;

    @Override
    public Annotation getAnnotation(Class annoType) {
        if(ajc$instance$com_fenmerex_navi_page_schedule_FootPrintInfoPageAspect$com_limpidj_android_anno_AnnotationMixin == null){
            // This is created lazily on first use; if the aspect singleton is missing, the
            // NoAspectBoundException escapes here.
            ajc$instance$com_fenmerex_navi_page_schedule_FootPrintInfoPageAspect$com_limpidj_android_anno_AnnotationMixin = FootPrintInfoPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_schedule_FootPrintInfoPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annoType);
    }

    @Override
    public FootPrintInfoPageData getPageData() {
        return (FootPrintInfoPageData) super.getPageData();
    }

    @Override
    public int getPageOrientation() {
        if(HmiCommondata.getG_instance().isSupportLand()){
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return super.getPageOrientation();
    }

    public static class FootPrintInfoPageData extends PageData {


        public FootPrintInfoPageData() {
            super();
        }

       /**
        * Returns 0 when no ID was ever stored, so a missing ID cannot be told apart from an
        * explicit zero.
        */
       public int getHashID(){
           return getBundle().getInt("hashID",0);
       }

        /**
         * change is called after the bundle write even when the new value equals the old one.
         */
        public void setHashID(int hashID){
            getBundle().putInt("hashID",hashID);
            change();
        }

    }
}
