/*
 * Defines the single-task page for WeatherCitySelectViewer; unlike the other pages here, it is
 * neither transparent nor through. Its data carries one public field, provinceName, held on the
 * data object rather than in a bundle. Orientation follows HmiCommondata's isSupportLand flag on
 * each call.
 */
package com.fenmerex.navi.page.map;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.map.WeatherCitySelectViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

@PageSetting(value = WeatherCitySelectViewer.class, flag = BasePage.FLAG_SINGLE_TASK, toHistory = true, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = false, through = false)
public class WeatherCitySelectPage extends MainFragmentPage{

    public static class WeatherCitySelectPageData extends PageData{
        /**
         * Has no setter and no change() call, unlike the bundle-backed POI page data. It stays
         * null until assigned.
         */
        public  String provinceName;
    }

    @Override
    public WeatherCitySelectPageData getPageData() {
        // Fails with ClassCastException if the page holds data of another class.
        return (WeatherCitySelectPageData) super.getPageData();
    }

    public int getPageOrientation() {
        // Checked on each call. When the flag is false, the superclass value applies.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }else{
            return super.getPageOrientation();
        }
    }
}
