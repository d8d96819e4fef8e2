/*
 * Defines a single-task, transparent page shown through MapPoiSelectedPorViewer. Its data keeps
 * two Poi values in the page bundle: one under "POI" and one under RESULT_SELECT_POI. Each setter
 * stores its value and then calls the inherited change(). Orientation is chosen from
 * HmiCommondata's isSupportLand flag on each call.
 */
package com.fenmerex.navi.page.map;

import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.map.MapPoiSelectedPorViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

@PageSetting(value = MapPoiSelectedPorViewer.class, flag = BasePage.FLAG_SINGLE_TASK, toHistory = true, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true, through = true)
public class MapPoiSelectedPage extends MainFragmentPage {

    @Override
    public PoiPageData getPageData() {
        return (PoiPageData) super.getPageData();
    }

    public static class PoiPageData extends AbsSearchPageData {
        /**
         * getResult and setResult share this key, so a Poi stored by setResult is what getResult
         * returns.
         */
        final static String RESULT_SELECT_POI = "result_select_poi";

        public Poi getResult() {
            // Returns null until setResult has stored a value.
            return (Poi) getBundle().getSerializable(RESULT_SELECT_POI);
        }

        public void setResult(Poi poi) {
            getBundle().putSerializable(RESULT_SELECT_POI, poi);
            change();
        }

        public Poi getPoi() {
            return (Poi) getBundle().getSerializable("POI");
        }

        public void setPoi(Poi poi) {
            getBundle().putSerializable("POI", poi);
            change();
        }
    }

    public int getPageOrientation() {
        // When the flag is false, the superclass value is returned.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }else{
            return super.getPageOrientation();
        }
    }
}
