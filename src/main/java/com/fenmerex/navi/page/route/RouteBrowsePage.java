/*
 * Declares the route-overview page shown with RouteBrowsePorViewer. Its inputs live in
 * RouteBrowsePageData, a typed view over the page bundle that holds a whole route, one route
 * section and an index. Each setter writes one bundle key, and the matching getter reads the same
 * key back. getPageData casts the framework's stored data to that type, and orientation switches
 * to landscape when the HMI common data reports landscape support.
 */
package com.fenmerex.navi.page.route;

import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.route.RouteBrowsePorViewer;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

/**
 * 路线全览页面
 *
 */

@PageSetting(value = RouteBrowsePorViewer.class, through = true, transparent = true, orientation = Configuration.ORIENTATION_PORTRAIT)
public class RouteBrowsePage extends MainFragmentPage {


    /**
     * 页面数据
     *
     */
    public static class RouteBrowsePageData extends AbsSearchPageData {
        /**
         * 路线信息
         *
         * @param routeInfo
         */
        public void setRouteInfo(RouteInfo routeInfo) {
            // getRouteInfo returns null when this key was never set. The same holds for the route
            // section below.
            getBundle().putSerializable("routeInfo", routeInfo);
        }

        public RouteInfo getRouteInfo() {
            return (RouteInfo) getBundle().getSerializable("routeInfo");
        }

        public void setRouteSectionInfo(RouteInfo.RouteSectionInfo info) {
            getBundle().putSerializable("routeSectionInfo", info);
        }

        public RouteInfo.RouteSectionInfo getRouteSectionInfo() {
            return (RouteInfo.RouteSectionInfo) getBundle().getSerializable("routeSectionInfo");
        }

        public void setIndex(int index) {
            getBundle().putInt("index", index);
        }

        public int getIndex() {
            // With no index stored, Bundle.getInt yields 0, which cannot be told apart from an
            // explicit index 0.
            return getBundle().getInt("index");
        }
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
    public RouteBrowsePageData getPageData() {
        // The cast throws ClassCastException if the page holds page data of any other type.
        return (RouteBrowsePageData) super.getPageData();
    }


}
