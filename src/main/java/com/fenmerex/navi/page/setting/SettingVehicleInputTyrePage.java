/*
 * Backs the truck tyre input screen and carries truck data between pages. When a page opened from
 * here returns, onPageResult reads the Information parcelable through the nested TruckPageData. It
 * then hands that value to this page's own data, which getPageData casts to
 * SettingVehicleAddPage.TruckPageData. The nested class keeps the Information under one bundle key
 * and a tag string under another.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingVehicleInputTyreViewer;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

@PageSetting(orientation = Configuration.ORIENTATION_PORTRAIT, value = SettingVehicleInputTyreViewer.class, transparent = false)
public class SettingVehicleInputTyrePage extends MainFragmentPage{

    @Override
    public void onPageResult(int resultCode, int arg, PageData pageData) {
        super.onPageResult(resultCode, arg, pageData);
        // A null result leaves this page's data untouched; the superclass call above has already
        // run by this point.
        if (pageData == null) {
            return;
        }
        // The result must be this class's nested TruckPageData or the cast throws
        // ClassCastException; if no Information was stored, null is passed on.
        getPageData().setResultTruck(((TruckPageData) pageData).getInformation());
    }

    @Override
    public SettingVehicleAddPage.TruckPageData getPageData() {
        return (SettingVehicleAddPage.TruckPageData) super.getPageData();
    }

    @Override
    public int getPageOrientation() {
        // Landscape whenever HmiCommondata reports isSupportLand, whatever the annotation says;
        // otherwise the superclass value is used.
        if(HmiCommondata.getG_instance().isSupportLand()){
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return super.getPageOrientation();
    }

    public static class TruckPageData extends AbsSearchPageData {

        public Information getInformation() {
            return (Information) getBundle().getParcelable("TRUCK_EDIT_INFO");
        }

        public void setResultTruck(Information information) {
            getBundle().putParcelable("TRUCK_EDIT_INFO", information);
            // Stores first, then calls change(); setPageTag below only writes the bundle and makes
            // no such call.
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
