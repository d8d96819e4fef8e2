/*
 * Declares the vehicle parameter regulation page, shown by SettingVehicleParameterRegulationViewer
 * in single-task mode. It is portrait unless HmiCommondata reports landscape support. In that case
 * it is forced to landscape.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingVehicleParameterRegulationViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;

/**
 * 车辆参数调节页面
 */
@PageSetting(orientation = Configuration.ORIENTATION_PORTRAIT, value = SettingVehicleParameterRegulationViewer.class, transparent = false, through = false, flag = BasePage.FLAG_SINGLE_TASK)
public class SettingVehicleParameterRegulationPage extends MainFragmentPage{


    @Override
    public int getPageOrientation() {
        // Checked on every call, so the result follows HmiCommondata's current isSupportLand value
        // rather than the annotation's portrait setting.
        if(HmiCommondata.getG_instance().isSupportLand()){
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return super.getPageOrientation();
    }
}
