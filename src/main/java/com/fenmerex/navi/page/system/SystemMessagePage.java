/*
 * Declares the system message page, a single-task page backed by SystemMessageViewer whose
 * annotation lookups go through SystemMessagePageAspect. Its orientation follows the isSupportLand
 * flag of the shared HmiCommondata instance.
 */
package com.fenmerex.navi.page.system;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.system.SystemMessageViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = SystemMessageViewer.class, flag = BasePage.FLAG_SINGLE_TASK, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = false, through = false)
public class SystemMessagePage extends MainFragmentPage implements AnnotationMixin {

    /**
     * Created lazily by getAnnotation and cached for the page's lifetime.
     */
    private AnnotationMixin annotationMixin;

    @Override
    public Annotation getAnnotation(Class annotationClass) {
        // aspectOf throws NoAspectBoundException if the aspect singleton failed to build;
        // otherwise the mixin is created only once.
        if(annotationMixin == null) {
            annotationMixin = SystemMessagePageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationClass);
    }

    @Override
    public int getPageOrientation() {
        // When HmiCommondata reports isSupportLand, the fixed value 2 replaces the superclass
        // orientation; otherwise the base value is returned.
        if(HmiCommondata.getG_instance().isSupportLand()){
            return 2;
        }
        return super.getPageOrientation();
    }
}
