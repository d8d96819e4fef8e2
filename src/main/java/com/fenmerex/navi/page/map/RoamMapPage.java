/*
 * Defines the single-task, transparent page whose viewer is RoamMapViewer. setTheme keeps the page
 * out of full-screen mode and styles the status bar to match the map's night style.
 * getPageOrientation returns 2 while HmiCommondata reports isSupportLand, and otherwise returns
 * the superclass value.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.map.RoamMapViewer;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;

@PageSetting(value = RoamMapViewer.class, flag = BasePage.FLAG_SINGLE_TASK, toHistory = true, orientation = 2,
        transparent = true, through = true
)
public class RoamMapPage extends MainFragmentPage {

    @Override
    public void setTheme() {
        setFullScreen(false);

        // Night style is read at the moment the theme is applied, so the status bar follows
        // whichever map style is current at that time.
        StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
    }

    public int getPageOrientation() {
        // Read on each call rather than cached.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }else{
            return super.getPageOrientation();
        }
    }
}
