/*
 * Declares the route-management page shown through RouteManagerProViewer. RouteManagerPageData
 * keeps its state in the page bundle: page type, auto-add-via flag, the index of the edit box in
 * use, a POI list, plan ID, modify-plan flag and trial ID. When another page returns a result,
 * onPageResult may first redraw the route and start/end overlays and the route restriction from
 * NaviRouteManager's current route. It then hands the returned POI to the viewer. Orientation
 * follows the same HMI landscape check as the other route pages.
 */
package com.fenmerex.navi.page.route;

import android.content.res.Configuration;

import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.route.RouteManagerProViewer;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.manager.overlay.StartToEndOverlayManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;

/**
 * 路线管理界面管理器
 *
 */
@PageSetting(orientation = Configuration.ORIENTATION_PORTRAIT, value = RouteManagerProViewer.class, transparent = true, through = false)
public class RouteManagerPage extends MainFragmentPage {

    /**
     * 普通页面过来的管理页面
     */
    public static final int PAGE_TYPE_NORMAL = 1;


    /**
     * 路线规划之前的管理界面
     */
    public static final int PAGE_TYPE_ROUTE = 2;


    /**
     * 页面数据
     */
    public static class RouteManagerPageData extends AbsSearchPageData {

        /**
         * 页面类型： normal/航线
         */

        @Override
        public int getPageType() {
            // An unset type reads as 0, which is neither PAGE_TYPE_NORMAL nor PAGE_TYPE_ROUTE.
            // RouteMethodPageData defaults to PAGE_TYPE_NORMAL instead.
            return getBundle().getInt("pageType");
        }

        @Override
        public void setPageType(int pageType) {
            getBundle().putInt("pageType", pageType);
        }

        /**
         * 是否需要自动添加途径点
         *
         * @param isAuto
         */
        public void setAutoAddVia(boolean isAuto) {
            getBundle().putBoolean("autoAddVia", isAuto);
        }

        public boolean isAutoAddVia() {
            // Reads false when never set.
            return getBundle().getBoolean("autoAddVia", false);
        }

        /**
         * 当前点击的编辑框索引
         *
         * @param index
         */
        public void setEditTextIndex(int index) {
            getBundle().putInt("editTextIndex", index);
        }

        public int getEditTextIndex() {
            // Defaults to -1 when unset, a value outside any list index.
            return getBundle().getInt("editTextIndex", -1);
        }

        public void setPoiList(ArrayList<Poi> list) {
            getBundle().putSerializable("poiArrayList", list);
        }

        public ArrayList<Poi> getPoiList() {
            // Unchecked cast of the stored list. It returns null if setPoiList was never called.
            return (ArrayList<Poi>) getBundle().getSerializable("poiArrayList");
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
            // Reads 0 when no plan ID was stored; getTrialID behaves the same way.
            return getBundle().getInt("planID");
        }

        /**
         * 设置是否需要修改计划
         *
         * @param modifyPlan
         */
        public void setModifyPlan(boolean modifyPlan) {
            // The key is spelled "midifyPlan" in both the setter and the getter, so changing one
            // spelling alone would make isModifyPlan always read false.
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
    public RouteManagerPageData getPageData() {
        return (RouteManagerPageData) super.getPageData();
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

    @Override
    public void onPageResult(int resultCode, int requestCode, PageData result) {
        // The superclass handling runs first, even for a null result.
        super.onPageResult(resultCode, requestCode, result);
        if (result == null) {
            return;
        }
        // 1001：重新绘制路线、起终点及限行信息
        if (resultCode == 1001) {
            RouteOverlayManager.getInstance().updateMap(NaviRouteManager.getInstance().getRouteInfos(), NaviRouteManager.getInstance().getSelectedRouteIndex());
            StartToEndOverlayManager.getInstance().updateMap(NaviRouteManager.getInstance().getRouteInfo());
            if (NaviRouteManager.getInstance().getRouteInfo() != null) {
                FDLogic.getInstance().updateRouteRestriction(NaviRouteManager.getInstance().getRouteInfo().getRouteBase().getRouteBase());
            }
        }

        // Runs for every non-null result, whatever the resultCode. The result must be a
        // MapPoiSelectedPage.PoiPageData, or this cast throws. The viewer cast relies on the page
        // setting naming RouteManagerProViewer.
        Poi poi = ((MapPoiSelectedPage.PoiPageData) result).getResult();
        ((RouteManagerProViewer) getViewer()).setEditPoi(poi);

    }

}
