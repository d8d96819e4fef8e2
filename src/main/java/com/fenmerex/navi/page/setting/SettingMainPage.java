/*
 * Declares the main settings page paired with SettingMainViewer, with settings served by
 * SettingMainPageAspect. setTheme turns off full-screen mode and, only while isGoing() is true,
 * sets the status bar colour through StatusBarUtil on the main activity. getAnnotation and
 * getPageOrientation follow the same mixin and landscape checks as the other setting pages.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.setting.SettingMainViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = SettingMainViewer.class, flag = BasePage.FLAG_SINGLE_TASK, orientation = Configuration.ORIENTATION_PORTRAIT, through = false, transparent = false)
public class SettingMainPage extends MainFragmentPage implements AnnotationMixin {
    private AnnotationMixin annotationMixin;

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        if (annotationMixin == null) {
            // Created once from the aspect singleton and reused; aspectOf throws
            // NoAspectBoundException if the aspect's setup failed.
            annotationMixin = SettingMainPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }

    @Override
    public void setTheme() {
        // Full-screen mode is switched off on every call, whatever isGoing() returns.
        setFullScreen(false);
        // When isGoing() is false, the status bar colour is left unchanged.
        if (isGoing()) {
            StatusBarUtil.setStatusOtherColor(GlobalUtil.getMainActivity(), 0xFF25A2FC);
        }
    }


    @Override
    public int getPageOrientation() {
        // Returns 2, equal to Configuration.ORIENTATION_LANDSCAPE, when landscape is supported;
        // otherwise the base class decides.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        } else {
            return super.getPageOrientation();
        }
    }
}
