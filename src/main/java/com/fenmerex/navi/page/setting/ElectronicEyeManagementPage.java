/*
 * Electronic eye management page that only adjusts orientation, returning 2 when landscape is
 * supported and deferring to the base class otherwise.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.ElectronicEyeManagementViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;

/**
 * 电子眼管理
 */
@PageSetting(value = ElectronicEyeManagementViewer.class, flag = BasePage.FLAG_SINGLE_TASK, orientation = Configuration.ORIENTATION_PORTRAIT, through = false, transparent = false)
public class ElectronicEyeManagementPage extends MainFragmentPage {

    @Override
    public int getPageOrientation() {
        //大屏 横屏设置
        if (HmiCommondata.getG_instance().isSupportLand()){
            // This value overrides the portrait orientation named in the annotation whenever
            // landscape support is reported.
            return 2;
        }else {
            return super.getPageOrientation();
        }
    }
}
