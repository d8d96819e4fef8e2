/*
 * Declares the page for choosing a route method before planning, shown via RouteMethodProViewer
 * and declared with FLAG_SINGLE_TASK. RouteMethodPageData stores the page type, end POI, POI list,
 * plan ID, modify-plan flag and trial ID in the page bundle, each setter paired with a getter on
 * the same key. The theme keeps full screen off and sets a white status bar on the main activity.
 * Orientation switches to landscape when the HMI common data reports landscape support.
 */
package com.fenmerex.navi.page.route;

import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.route.RouteMethodProViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;

/**
 * 规划路线之前的路线方式选择模块
 *
 */
@PageSetting(value = RouteMethodProViewer.class, flag = BasePage.FLAG_SINGLE_TASK, through = true, transparent = true, orientation = Configuration.ORIENTATION_PORTRAIT)
public class RouteMethodPage extends MainFragmentPage {
    /**
     * 普通页面过来的管理页面
     */
    public static final int PAGE_TYPE_NORMAL = 1;


    /**
     * 路线规划之前的管理界面
     */
    public static final int PAGE_TYPE_ROUTE_MANAGER = 2;


    /**
     * A third page-type value next to the two documented above. This class itself never reads it.
     */
    public static final int PAGE_TYPE_EXP = 3;

    /**
     * 页面数据
     */
    public static class RouteMethodPageData extends AbsSearchPageData {

        /**
         * 页面类型： normal/航线
         */

        @Override
        public int getPageType() {
            // Unlike RouteManagerPageData, an unset type reads as PAGE_TYPE_NORMAL rather than 0.
            return getBundle().getInt("pageType", PAGE_TYPE_NORMAL);
        }


        @Override
        public void setPageType(int pageType) {
            getBundle().putInt("pageType", pageType);
        }

        public void setEndPoi(Poi poi) {
            getBundle().putSerializable("endPoi", poi);
        }

        public Poi getEndPoi() {
            // Returns null when no end POI was stored.
            return (Poi) getBundle().getSerializable("endPoi");
        }

        public void setPoiList(ArrayList<Poi> list) {
            // Stored under "poilist", a different key from the "poiArrayList" used by
            // RouteManagerPageData.
            getBundle().putSerializable("poilist", list);
        }

        public ArrayList<Poi> getPoiList() {
            return (ArrayList<Poi>) getBundle().getSerializable("poilist");
        }

        /**
         * 设置路线ID
         *
         * @param id
         */
        public void setPlanID(int id) {
            getBundle().putInt("planID", id);
        }

        public int getPlanID() {
            // Plan ID and trial ID both read 0 when never set.
            return getBundle().getInt("planID");
        }

        /**
         * 设置是否需要修改计划
         *
         * @param modifyPlan
         */
        public void setModifyPlan(boolean modifyPlan) {
            // Uses the same "midifyPlan" spelling as the getter below and as RouteManagerPageData.
            getBundle().putBoolean("midifyPlan", modifyPlan);
        }

        public boolean isModifyPlan() {
            return getBundle().getBoolean("midifyPlan", false);
        }

        /**
         * 量算ID
         *
         * @param trialID
         */
        public void setTrialID(int trialID) {
            getBundle().putInt("trialID", trialID);
        }

        public int getTrialID() {
            return getBundle().getInt("trialID");
        }

    }


    @Override
    public RouteMethodPageData getPageData() {
        // Throws ClassCastException if the page holds page data of another type.
        return (RouteMethodPageData) super.getPageData();
    }

    @Override
    public void setTheme() {
        // Full screen is turned off so the status bar stays visible. The next call then colors it
        // white on the activity returned by GlobalUtil.getMainActivity.
        setFullScreen(false);
        StatusBarUtil.setStatusWhite(GlobalUtil.getMainActivity());
    }

    /**
     * 获取屏幕方向
     *
     * @return
     */
    @Override
    public int getPageOrientation() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return super.getPageOrientation();
        }
    }

}
