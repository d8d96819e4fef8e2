/*
 * Declares the oil input page, tied to SettingVehicleInputOilViewer. When a result arrives, it
 * copies the returned Information into its own page data, which it reads as the add page's
 * TruckPageData. Its own TruckPageData uses the same bundle keys but has fewer accessors.
 * Orientation follows HmiCommondata land support, as on the other setting pages.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingVehicleInputOilViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = SettingVehicleInputOilViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = false)
public class SettingVehicleInputOilPage extends MainFragmentPage implements AnnotationMixin {
    private AnnotationMixin annotationMixin;

    /**
     * Creates the mixin on the first lookup and then reuses it.
     */
    @Override
    public Annotation getAnnotation(Class c) {
        if (annotationMixin == null) {
            annotationMixin = SettingVehicleInputOilPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }

    @Override
    public int getPageOrientation() {
		return HmiCommondata.getG_instance().isSupportLand() ? 2
				: super.getPageOrientation();
	}

    @Override
    public void onPageResult(int requestCode, int resultCode, PageData data) {
        super.onPageResult(requestCode, resultCode, data);
        // A result with no data changes nothing beyond what the superclass does.
        if (data == null) {
            return;
        }
        TruckPageData truckPageData = (TruckPageData) data;
        // Stores the returned Information without checking resultCode; if the result holds none,
        // null is put under the key.
        getPageData().setResultTruck(truckPageData.getInformation());
    }

    /**
     * Returns the add page's TruckPageData type, so the data this page was started with must be of
     * that class for the cast to hold.
     */
    @Override
    public SettingVehicleAddPage.TruckPageData getPageData() {
        return (SettingVehicleAddPage.TruckPageData) super.getPageData();
    }

    /**
     * This is the type that onPageResult casts incoming results to; it reads and writes the
     * TRUCK_EDIT_INFO and FROM_TRUCK_TAG bundle keys.
     */
    public static class TruckPageData extends AbsSearchPageData {

        public Information getInformation() {
            return getBundle().getParcelable("TRUCK_EDIT_INFO");
        }

        public void setResultTruck(Information info) {
            getBundle().putParcelable("TRUCK_EDIT_INFO", info);
            // Calls change() after the write, as the add page's setter does.
            change();
        }

        public String getPageTag() {
            return getBundle().getString("FROM_TRUCK_TAG");

        }

        public void setPageTag(String tag) {
            getBundle().putString("FROM_TRUCK_TAG", tag);
        }
    }
}
