/*
 * Defines a single-task, transparent page shown through MapPoiSelectedFavoritePorViewer. Its page
 * data keeps a Poi and an integer type in the page bundle. Callers write these through setters,
 * each of which stores the value under a fixed key and then calls the inherited change().
 * Orientation is decided on each call from HmiCommondata's isSupportLand flag.
 */
package com.fenmerex.navi.page.map;

import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.map.MapPoiSelectedFavoritePorViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

@PageSetting(value = MapPoiSelectedFavoritePorViewer.class, flag = BasePage.FLAG_SINGLE_TASK, toHistory = true, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true, through = true)
public class MapPoiSelectedFavoritePage extends MainFragmentPage {

    /**
     * These are the values for PoiPageData.setType. When no type was stored, getType falls back to
     * 0, which is PAGE_TYPE_FAVORITE.
     */
    public static final int PAGE_TYPE_FAVORITE = 0;
    public static final int PAGE_TYPE_HOME = 1;
    public static final int PAGE_TYPE_COMPANY = 2;
    public static final int PAGE_TYPE_HOME_SEARCH = 3;
    public static final int PAGE_TYPE_COMPANY_SEARCH = 4;

    @Override
    public PoiPageData getPageData() {
        // Throws ClassCastException if the page was opened with data of another class.
        return (PoiPageData) super.getPageData();
    }

    public static class PoiPageData extends AbsSearchPageData {
        public Poi getPoi() {
            // Returns null when nothing has been stored under "POI".
            return (Poi) getBundle().getSerializable("POI");
        }

        public void setPoi(Poi poi) {
            getBundle().putSerializable("POI", poi);
            change();
        }

        public int getType() {
            return getBundle().getInt("type", 0);
        }

        public void setType(int type) {
            getBundle().putInt("type", type);
             change();

        }
    }

    public int getPageOrientation() {
        // The flag is read on every call, so a change to it affects the next query. When it is
        // false, the superclass decides.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }else{
            return super.getPageOrientation();
        }
    }

}
