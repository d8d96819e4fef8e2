/*
 * A city restriction page whose data carries a province name. Orientation becomes 2 when landscape
 * is supported; otherwise the base class chooses.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.CityRestrictionViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

/**
 * 城市限行页面
 */

@PageSetting(value = CityRestrictionViewer.class,flag = BasePage.FLAG_SINGLE_TASK,orientation = Configuration.ORIENTATION_PORTRAIT)
public class CityRestrionPage extends MainFragmentPage {
    @Override
    public CityRestrionData getPageData() {
        // Throws ClassCastException if the page was opened with PageData that is not
        // CityRestrionData.
        return (CityRestrionData) super.getPageData();
    }

    public static class CityRestrionData extends PageData {
        /**
         * A plain public field with no accessor or change() call; it is null until assigned.
         */
        public String provinceName;
    }


    @Override
    public int getPageOrientation() {
        //大屏 横屏设置
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        } else {
            return super.getPageOrientation();
        }
    }
}
