/*
 * A city restriction content page that turns off full screen and styles the status bar from the
 * map's night mode, reads its data as CommonPageData, and uses orientation 2 when landscape is
 * supported.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.model.CommonPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.setting.CityRestrictionContentViewer;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;

/**
 * 城市限行内容页面
 */
@PageSetting(value = CityRestrictionContentViewer.class, through = true, transparent = true,flag = BasePage.FLAG_SINGLE_TASK,orientation = Configuration.ORIENTATION_PORTRAIT)
public class CityRestrictionContentPage extends MainFragmentPage{
    @Override
    public void setTheme() {
        setFullScreen(false);
        // The night style is read at the moment the theme is applied, so a later change of map
        // style is not reflected until setTheme runs again.
        StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
    }

    @Override
    public CommonPageData getPageData() {
        // Throws ClassCastException if the page was opened with data that is not CommonPageData.
        return (CommonPageData) super.getPageData();
    }
    @Override
    public int getPageOrientation() {
        //大屏 横屏设置
        if (HmiCommondata.getG_instance().isSupportLand()){
            // 2 replaces the portrait orientation declared in the annotation; when landscape is
            // unsupported, the base class decides.
            return 2;
        }else {
            return super.getPageOrientation();
        }
    }
}
