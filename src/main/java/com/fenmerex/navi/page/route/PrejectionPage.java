/*
 * Declares a full-screen page that shows PrejectionProViewer. getPageOrientation returns landscape
 * when the HMI common data reports landscape support, and otherwise returns whatever the base page
 * gives.
 */
package com.fenmerex.navi.page.route;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.route.PrejectionProViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

@PageSetting(value = PrejectionProViewer.class, orientation = 10, through = false, transparent = false)
public class PrejectionPage extends MainFragmentPage {
    /**
     * 设置页面默认主题
     */
    @Override
    public void setTheme() {
        setFullScreen(true);
    }

    /**
     * 获取屏幕方向
     *
     * @return
     */
    @Override
    public int getPageOrientation() {
        // The landscape-support flag is read on each call rather than cached in the page.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return super.getPageOrientation();
        }
    }
}
