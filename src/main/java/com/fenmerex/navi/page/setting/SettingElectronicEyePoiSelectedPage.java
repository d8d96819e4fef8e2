/*
 * Declares a page paired with SettingElectronicEyePoiSelectedViewer whose annotation sets through
 * and transparent to true, with settings served by SettingElectronicEyePoiSelectedPageAspect.
 * getPageData casts its data to MapPoiSelectedFavoritePage.PoiPageData. The nested PoiPageData
 * stores a POI and a type in the bundle from getBundle and calls change() after each write.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.page.map.MapPoiSelectedFavoritePage;
import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingElectronicEyePoiSelectedViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(value = SettingElectronicEyePoiSelectedViewer.class, flag = BasePage.FLAG_SINGLE_TASK, orientation = Configuration.ORIENTATION_PORTRAIT,
        through = true, transparent = true)
public class SettingElectronicEyePoiSelectedPage extends MainFragmentPage implements AnnotationMixin {
    public static final int CLICK_MAP_POI_SELECT = 2;
    private AnnotationMixin annotationMixin;

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        if (annotationMixin == null) {
            // Made once from the aspect singleton and cached; aspectOf throws
            // NoAspectBoundException if the aspect could not be set up.
            annotationMixin = SettingElectronicEyePoiSelectedPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }

    @Override
    public MapPoiSelectedFavoritePage.PoiPageData getPageData() {
        // The cast targets MapPoiSelectedFavoritePage's data class rather than the nested
        // PoiPageData, so the page must be opened with that class or this throws
        // ClassCastException.
        return (MapPoiSelectedFavoritePage.PoiPageData) super.getPageData();

    }

    @Override
    public int getPageOrientation() {
        // Returns 2, the same value as Configuration.ORIENTATION_LANDSCAPE, when landscape is
        // supported; otherwise the base class decides.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        } else {
            return super.getPageOrientation();
        }
    }

    public static class PoiPageData extends AbsSearchPageData {
        public Poi getPoi() {
            // Returns null if no POI was stored under "POI".
            return (Poi) getBundle().getSerializable("POI");
        }

        public void setPoi(Poi poi) {
            getBundle().putSerializable("POI", poi);
            change();
        }

        public int getType() {
            // Returns 0 when "type" is absent from the bundle.
            return getBundle().getInt("type", 0);
        }

        public void setType(int mTpye) {
            getBundle().putInt("type", mTpye);
            change();
        }

    }
}
