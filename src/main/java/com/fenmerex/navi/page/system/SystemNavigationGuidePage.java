/*
 * Declares the navigation guide page, a single-task page backed by SystemNavigationGuideViewer
 * whose annotation lookups go through SystemNavigationGuidePageAspect. setTheme switches off
 * full-screen mode and sets the main activity's status bar through StatusBarUtil.setStatusWhite.
 */
package com.fenmerex.navi.page.system;

import android.content.res.Configuration;

import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.system.SystemNavigationGuideViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = SystemNavigationGuideViewer.class, flag = BasePage.FLAG_SINGLE_TASK, orientation = Configuration.ORIENTATION_PORTRAIT
         , transparent = false, through = false)
public class SystemNavigationGuidePage extends MainFragmentPage implements AnnotationMixin {

    /**
     * Filled on the first getAnnotation call, then reused by every later call on this page.
     */
    private AnnotationMixin annotationMixin;

    @Override
    public Annotation getAnnotation(Class annotationClass) {
        // aspectOf throws NoAspectBoundException if the aspect singleton could not be built, so
        // the first lookup surfaces that failure.
        if(annotationMixin == null) {
            annotationMixin = SystemNavigationGuidePageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationClass);
    }
    @Override
    public void setTheme() {
        // Full screen is turned off before the status bar is changed on the main activity.
        setFullScreen(false);
        StatusBarUtil.setStatusWhite(GlobalUtil.getMainActivity());
    }
}
