/*
 * Declares the settings page paired with SettingElectronicEyeViewer, with its page settings served
 * by SettingElectronicEyePageAspect. It also carries a POI, an integer type and a string key in
 * its page data. Callers write those values through PoiPageData, which keeps them in the bundle
 * from getBundle, and getPageData casts the base page data back to that class.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingElectronicEyeViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(value = SettingElectronicEyeViewer.class, flag = BasePage.FLAG_SINGLE_TASK, orientation = Configuration.ORIENTATION_PORTRAIT, through = false, transparent = false)
public class SettingElectronicEyePage extends MainFragmentPage implements AnnotationMixin {
    private AnnotationMixin annotationMixin;

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // Created from the aspect singleton on first use and reused for every later lookup.
        if (annotationMixin == null) {
            annotationMixin = SettingElectronicEyePageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }

    @Override
    public PoiPageData getPageData() {
        // Throws ClassCastException if the page was given data of any other class.
        return (PoiPageData) super.getPageData();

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

    /**
     * Each accessor maps to one bundle entry, under the keys "POI", "type" and "key".
     */
    public static class PoiPageData extends AbsSearchPageData {
        public Poi getPoi() {
            // Returns null when no POI has been stored.
            return (Poi) getBundle().getSerializable("POI");
        }

        public void setPoi(Poi poi) {
            getBundle().putSerializable("POI", poi);
            // Called after the write so anything reacting to the change sees the new POI.
            change();
        }

        public int getType() {
            // Defaults to 0 when the type was never set.
            return getBundle().getInt("type", 0);
        }

        public void setType(int mTpye) {
            getBundle().putInt("type", mTpye);
            change();
        }


        public String getkey(){
            // Returns null when no key has been stored.
            return getBundle().getString("key");
        }

        public void setKey(String key){
            // Stores the key without calling change(), unlike the POI and type setters.
            getBundle().putString("key",key);
        }

    }
}
