/*
 * Declares the vehicle type regulation page, shown by SettingVehicleRegulationViewer in
 * single-task mode. It is portrait by default and switches to landscape only when HmiCommondata
 * reports landscape support.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingVehicleRegulationViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;

/**
 * 车辆类型调节
 */
@PageSetting(orientation = Configuration.ORIENTATION_PORTRAIT, value = SettingVehicleRegulationViewer.class, transparent = false, through = false, flag = BasePage.FLAG_SINGLE_TASK)
public class SettingVehicleRegulationPage extends MainFragmentPage{

    @Override
    public int getPageOrientation() {
        // Overrides the annotation's portrait setting whenever isSupportLand is true; otherwise
        // the superclass value is used.
        if(HmiCommondata.getG_instance().isSupportLand()){
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return super.getPageOrientation();
    }
}
