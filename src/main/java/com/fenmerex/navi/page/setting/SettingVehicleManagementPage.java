/*
 * Defines the vehicle management page. Its annotation opens it in single-task mode with portrait
 * as the default. It switches to landscape when HmiCommondata reports landscape support. Its page
 * data, ManagementPage, carries only a tag string under one bundle key.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingVehicleManagementViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;

/**
 * 车辆管理页面
 */
@PageSetting(orientation = Configuration.ORIENTATION_PORTRAIT, value = SettingVehicleManagementViewer.class, transparent = false, through = false, flag = BasePage.FLAG_SINGLE_TASK)
public class SettingVehicleManagementPage extends MainFragmentPage {

    /**
     * getPageData casts to this type, so data attached to this page must be a ManagementPage or
     * the cast throws ClassCastException.
     */
    public static class ManagementPage extends AbsSearchPageData {

        public String getPageTag() {
            return getBundle().getString("FROM_MANAGEMENT_TAG");
        }

        /**
         * Only writes the bundle; unlike the tyre page's setResultTruck, it does not call
         * change().
         */
        public void setPageTag(String tag) {
            getBundle().putString("FROM_MANAGEMENT_TAG", tag);
        }

    }

    @Override
    public ManagementPage getPageData() {
        return (ManagementPage) super.getPageData();
    }

    @Override
    public int getPageOrientation() {
        // Same rule as the other setting pages: landscape whenever isSupportLand is true,
        // otherwise the superclass value.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return super.getPageOrientation();
    }
}
