/*
 * Hosts a POI detail screen with a normal and a food type. Its page data keeps the selected index,
 * a type mode and a POI type in the bundle, and the keyword in a field. Annotation lookups use a
 * mixin from SearchPoiDetailForFoodPageAspect, made on first use. Landscape replaces portrait when
 * it is supported.
 */
package com.fenmerex.navi.page.search;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.search.SearchPoiDetailForFoodViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import java.lang.annotation.Annotation;

@PageSetting(
    value = SearchPoiDetailForFoodViewer.class,
    through = true,
    orientation = Configuration.ORIENTATION_PORTRAIT,
    transparent = true
)
public class SearchPoiDetailForFoodPage extends AbsSearchPage implements AnnotationMixin {
    /** 普通Poi */
    public static final int SEARCH_POI_TYPE_NORMAL = 0;
    /** 美食 */
    public static final int SEARCH_POI_TYPE_FOOD = 1;

    /**
     * Bundle keys are plain strings; each getter reads 0 when its key is missing, which for
     * getPoiType equals SEARCH_POI_TYPE_NORMAL.
     */
    public static class SearchPoiDetailForFoodPageData extends AbsSearchPageData {
        private final String SEARCH_POI_TYPE = "search_poi_type";
        /**
         * Held only in this field, not in the bundle; empty until set.
         */
        private String keyword = "";

        public int getSelectedIndex() {
            // An index that was never stored reads as 0, so it cannot be told apart from a stored
            // index 0.
            return getBundle().getInt("selectedIndex");
        }

        public void setSelectedIndex(int index) {
            getBundle().putInt("selectedIndex", index);
        }

        public int getTypeMode() {
            // Also reads 0 when never set.
            return getBundle().getInt("typeMode");
        }

        public void setTypeMode(int typeMode) {
            getBundle().putInt("typeMode", typeMode);
        }

        public String getInputKeyword() {
            return keyword;
        }

        /**
         * Writes the same field that getInputKeyword reads, despite the differing names.
         */
        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public int getPoiType() {
            // Falls back to SEARCH_POI_TYPE_NORMAL when no type was stored.
            return getBundle().getInt(SEARCH_POI_TYPE, SEARCH_POI_TYPE_NORMAL);
        }

        public void setPoiType(int poiType) {
            getBundle().putInt(SEARCH_POI_TYPE, poiType);
        }
    }

    @Override
    public Annotation getAnnotation(Class annotationClass) {
        // Created on the first lookup and reused afterwards.
        if (annotationMixin == null) {
            annotationMixin = SearchPoiDetailForFoodPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationClass);
    }

    private AnnotationMixin annotationMixin;

    @Override
    public SearchPoiDetailForFoodPageData getPageData() {
        return (SearchPoiDetailForFoodPageData) super.getPageData();
    }

    @Override
    public int getPageOrientation() {
        // 2 equals Configuration.ORIENTATION_LANDSCAPE and overrides the portrait orientation of
        // the page setting when landscape is supported.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }
}
