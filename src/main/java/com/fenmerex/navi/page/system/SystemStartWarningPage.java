/*
 * Declares the start warning page, a single-task page backed by SystemStartWarningViewer whose
 * annotation lookups go through SystemStartWarningPageAspect. setTheme turns off full-screen mode
 * and styles the status bar. Orientation switches to a fixed value whenever the shared
 * HmiCommondata instance reports isSupportLand.
 */
package com.fenmerex.navi.page.system;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.system.SystemStartWarningViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = SystemStartWarningViewer.class, flag = BasePage.FLAG_SINGLE_TASK, orientation = Configuration.ORIENTATION_PORTRAIT
         , transparent = false, through = false)
public class SystemStartWarningPage extends MainFragmentPage implements AnnotationMixin {

    /**
     * Lazily created on the first getAnnotation call and kept for the page's lifetime.
     */
    private AnnotationMixin annotationMixin;

    @Override
    public Annotation getAnnotation(Class annotationClass) {
        // aspectOf throws NoAspectBoundException if the aspect's singleton is missing; a
        // successful first call caches the mixin.
        if(annotationMixin == null) {
            annotationMixin = SystemStartWarningPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationClass);
    }
    public void setTheme() {
        // Full-screen mode is disabled before the main activity's status bar is styled.
        setFullScreen(false);
        StatusBarUtil.setStatusWhite(GlobalUtil.getMainActivity());
    }
    
    @Override
    public int getPageOrientation() {
        // With isSupportLand set, the value 2 is returned regardless of the superclass; otherwise
        // the inherited orientation applies.
        if(HmiCommondata.getG_instance().isSupportLand()){
			return 2;
		}
        return super.getPageOrientation();
    }

}
