/*
 * Defines the single-task, transparent page for SimulationMapViewer, with orientation 2 in its
 * annotation. Unlike the other pages here, it does not override getPageOrientation.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.viewer.map.SimulationMapViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;

@PageSetting(value = SimulationMapViewer.class, flag = BasePage.FLAG_SINGLE_TASK, toHistory = true, orientation = 2, transparent = true, through = true)
public class SimulationMapPage extends MainFragmentPage {

    @Override
    public void setTheme() {
        // Full screen is turned on here, whereas RoamMapPage's setTheme turns it off.
        setFullScreen(true);
    }

}
