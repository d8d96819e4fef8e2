/*
 * Extends RouteDetailBrowser so detail-loading progress reaches a listener along with a
 * caller-supplied RouteInfo. Every instance is recorded in a static list that clearAll destroys
 * and empties in one go.
 */
package com.fenmerex.navi.util.routedetail;

import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteDetailBrowser;

import java.util.ArrayList;
import java.util.List;

public class MyRouteDetailBrowser extends RouteDetailBrowser {

    private MyRouteDetailParam mMyRouteDetailParam;
    
    /**
     * Holds each constructed browser, keeping it reachable until clearAll runs.
     */
    private static List<RouteDetailBrowser> routeDetailBrowsers = new ArrayList<RouteDetailBrowser>();

    private class MyRouteDetailParam {
        public RouteInfo routeInfo;
        public MyRouteDetailBrowserLoadedListener listener;
    }

    public static interface MyRouteDetailBrowserLoadedListener {
        public void onRouteDetailBrowserLoaded(RouteDetailBrowser browser, RouteInfo routeInfo, int detailCount, int totalCount, boolean finished);
    }

    public MyRouteDetailBrowser(RouteBase route) {
        super(route);
        routeDetailBrowsers.add(this);
    }

    /**
     * Replaces any earlier listener and RouteInfo; removing sets both to null.
     */
    public void setRouteDetailBrowserLoadedListener(RouteInfo routeInfo, MyRouteDetailBrowserLoadedListener listener) {
        mMyRouteDetailParam = new MyRouteDetailParam();
        mMyRouteDetailParam.routeInfo = routeInfo;
        mMyRouteDetailParam.listener = listener;
    }

    public void removeRouteDetailBrowserLoadedListener() {
        mMyRouteDetailParam = null;
    }

    @Override
    protected void onRouteDetailLoaded(int i, int j, boolean flag) {
        // Progress is dropped unless both a listener and a RouteInfo are set. i, j and flag arrive
        // as detailCount, totalCount and finished.
        if (mMyRouteDetailParam != null && mMyRouteDetailParam.routeInfo != null && mMyRouteDetailParam.listener != null) {
            mMyRouteDetailParam.listener.onRouteDetailBrowserLoaded(this, mMyRouteDetailParam.routeInfo, i, j, flag);
        }
    }
    
    
    public static void clearAll(){
    	
    	for(RouteDetailBrowser r:routeDetailBrowsers){
    		if(r==null){
    			continue;
    		}
    		r.destroy();
    	}
    	
    	// Emptied after destroying, so later calls don't destroy the same browsers again.
    	routeDetailBrowsers.clear();
    }
}
