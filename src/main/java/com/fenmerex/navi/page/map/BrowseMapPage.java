/*
 * Declares the single-task, transparent, see-through map browsing page drawn by BrowseMapViewer,
 * whose settings come from BrowseMapPageAspect through a mixin built on first lookup. It narrows
 * its page data to BrowseMapPageData. It applies a non-fullscreen theme whose status bar follows
 * the map's night style, and it switches to orientation 2 when landscape is supported.
 */
package com.fenmerex.navi.page.map;

import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.map.BrowseMapViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = BrowseMapViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, through = true, transparent = true, flag = BasePage.FLAG_SINGLE_TASK)
public class BrowseMapPage extends MainFragmentPage implements AnnotationMixin {

    private AnnotationMixin annotationMixin;

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // Created once and cached, so aspectOf() is called only on the first annotation lookup of
        // each page instance.
        if (annotationMixin == null) {
            annotationMixin = BrowseMapPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }

    /**
     * Adds nothing to AbsSearchPageData; it gives getPageData a return type of its own for this
     * page.
     */
    public static class BrowseMapPageData extends AbsSearchPageData {
    }

    @Override
    public BrowseMapPageData getPageData() {
        // The cast throws ClassCastException if the page was handed page data of another type.
        return (BrowseMapPageData) super.getPageData();
    }

    @Override
    public void setTheme() {
        setFullScreen(false);
        // The night-style flag is read when the theme is applied, so the status bar matches the
        // map's style at that moment.
        StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
    }

    @Override
    public void onPageResult(int requestCode, int resultCode, PageData pageData) {
        // Defers entirely to the superclass; this page adds no result handling.
        super.onPageResult(requestCode, resultCode, pageData);
    }

    @Override
    public int getPageOrientation() {
        // When landscape is supported, this returns 2 instead of the superclass orientation.
        if (HmiCommondata.getG_instance().isSupportLand())
            return 2;

        return super.getPageOrientation();
    }

}
