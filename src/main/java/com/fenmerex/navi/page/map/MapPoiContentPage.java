/*
 * Declares the single-task, transparent, see-through page that shows one POI, drawn by
 * MapPoiContentPorViewer, with settings from MapPoiContentPageAspect through a mixin created on
 * first lookup. PoiPageData keeps the POI and its type in the page bundle and calls change() after
 * each write. The page switches to orientation 2 when landscape is supported.
 */
package com.fenmerex.navi.page.map;

import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.map.MapPoiContentPorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(
        value = MapPoiContentPorViewer.class,
        orientation = Configuration.ORIENTATION_PORTRAIT,     // 竖屏
        through = true,
        transparent = true,
        flag = BasePage.FLAG_SINGLE_TASK)
public class MapPoiContentPage extends MainFragmentPage implements AnnotationMixin {

    /**
     * These values are what PoiPageData.setType stores; 0 is also the default that getType reports
     * when no type is set.
     */
    public static final int PAGE_TYPE_FAVORITE = 0;     // 收藏点
    public static final int PAGE_TYPE_HOME = 1;     // 家
    public static final int PAGE_TYPE_COMPANY = 2;   // 公司

    private AnnotationMixin annotationMixin;

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        if (annotationMixin == null) {
            // Created on the first lookup and reused afterwards for this page instance.
            annotationMixin = MapPoiContentPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }

    /**
     * The POI is stored as a Serializable under "POI" and the type as an int under "type".
     */
    public static class PoiPageData extends AbsSearchPageData {

        public Poi getPoi() {

            // Returns null when no POI has been stored; the cast fails if "POI" holds another
            // serializable type.
            return (Poi) getBundle().getSerializable("POI");
        }

        /**
         * @param poi 保存POI点
         */
        public void setPoi(Poi poi) {
            // The bundle is written first, so change() runs after the new POI is in place.
            getBundle().putSerializable("POI", poi);
            change();
        }

        public int getType() {
            // Defaults to 0, which is PAGE_TYPE_FAVORITE.
            return getBundle().getInt("type", 0);
        }

        public void setType(int type) {
            // As with setPoi, change() follows the write so it runs with the new type already
            // stored.
            getBundle().putInt("type", type);
            change();
        }
    }

    @Override
    public PoiPageData getPageData() {
        // The cast throws ClassCastException if the page data is not a PoiPageData.
        return (PoiPageData) super.getPageData();
    }

    @Override
    public int getPageOrientation() {
        // Returns 2 instead of the superclass orientation when landscape is supported.
        if (HmiCommondata.getG_instance().isSupportLand())
            return 2;
        return super.getPageOrientation();

    }
}
