/*
 * Declares the single-task, transparent, see-through explore map page drawn by ExploreMapViewer.
 * Its settings come from ExploreMapPageAspect through a mixin created on first lookup, and it uses
 * a non-fullscreen theme.
 */
package com.fenmerex.navi.page.map;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.map.ExploreMapViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

/**
 * @ClassName ExploreMapPage
 * @Description 浏览地图页面
 */
@PageSetting(
        value = ExploreMapViewer.class,
        orientation = Configuration.ORIENTATION_PORTRAIT,
        through = true,
        transparent = true,
        flag = BasePage.FLAG_SINGLE_TASK
)
public class ExploreMapPage extends MainFragmentPage implements AnnotationMixin {

    private AnnotationMixin annotationMixin;

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        if (annotationMixin == null) {
            // Built once per page instance and reused for every later lookup.
            annotationMixin = ExploreMapPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }

    @Override
    public void setTheme() {
        // The theme only turns full screen off; no status bar or style change is made here.
        setFullScreen(false);
    }

    @Override
    public int getPageOrientation() {
        // When landscape is supported, this returns 2 in place of the superclass value.
        if (HmiCommondata.getG_instance().isSupportLand())
            return 2;
        return super.getPageOrientation();
    }

}
