/*
 * Carries the data for one routing event: the routes found, the engine's route collection, the
 * error info on failure, the POI set, a reroute index and an optional navigation config. The
 * routes array can be filled two ways: setRouteBase converts a RouteBase list at once, or
 * getRoutes builds it lazily from routeCollection on first call. In both cases routeBase2RouteInfo
 * copies each RouteBase's figures into its RouteInfo. getTip turns the event type and error code
 * into a user-facing message.
 */
package com.ellaza.android.manager;

import androidx.annotation.Nullable;

import com.ellaza.android.bean.NaviConfig;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteCollection;
import com.ellaza.navi.RouterErrorInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 *
 * 算路事件时携带写的数据
 */
public class RouteEventInfo extends BaseEventInfo<RouteEventType> {
    /**
     * 所有的路线数据 【只有算路结果成功的返回】
     */
    private RouteInfo[] routes;

    /**
     * 线路集
     */
    private RouteCollection routeCollection;
    /**
     * 路投集成功失败类
     */
    private RouterErrorInfo routerErrorInfo;
    /**
     * 携带的数据信息
     */
    private RoutePoisInfo routePoisInfo;

    /**
     * 算路回调标识
     */
    public static interface RouteInfoCallback {
        /**
         * 算路成功回调
         *
         * @param info 路线信息
         */
        void onResult(RouteInfo info);
    }

    /**
     * 点数据算路-选择路口的索引
     */
    private int reroutePos;

    public void setReroutePos(int reroutePos) {
        this.reroutePos = reroutePos;
    }

    public int getReroutePos() {
        return reroutePos;
    }

    /**
     * @return the routeCollection
     */
    public RouteCollection getRouteCollection() {
        return routeCollection;
    }

    /**
     * Copies description, length, toll charge, traffic light count, estimated time and bounding
     * box from the wrapped RouteBase into the same RouteInfo and returns that object, so callers
     * may ignore the return value. The heavy distance is read with getLengthByTmcState(3). A null
     * info throws, and getRouteBase must not return null.
     */
    private static RouteInfo routeBase2RouteInfo(RouteInfo info) {
        if (info == null) {
            throw new RuntimeException("routeBase2RouteInfo info cant be null");
        }
        RouteBase routeBase = info.getRouteBase();
        info.setDescription(routeBase.getDescription());
        info.setLength(routeBase.getLength());
        info.setHeavyDistance(routeBase.getLengthByTmcState(3));
        info.setToolCharge(routeBase.getToolCharge());
        info.setTrafficLightNumber(routeBase.getTrafficLightNumber());
        info.setEstimateTime(routeBase.getEstimatedTime());
        info.setRect(routeBase.getBoundingBox());
        return info;
    }

    /**
     * @return umt 配置
     */
    @Nullable
    public NaviConfig getNaviConfig() {
        return mNaviConfig;
    }

    /**
     * @param config umt 配置
     */
    public void setNaviConfig(@Nullable NaviConfig config) {
        mNaviConfig = config;
    }

    private NaviConfig mNaviConfig;

    /**
     * @param routeCollection the routeCollection to set
     */
    void setRouteCollection(RouteCollection routeCollection) {
        // Dropping the error lets a collection that arrives after a failure replace that failure,
        // so getRouterErrorInfo reports no stale error; this only holds if setRouterErrorInfo is
        // not called afterwards.
        routerErrorInfo = null;
        this.routeCollection = routeCollection;
    }

    /**
     * @return the routerErrorInfo
     */
    public RouterErrorInfo getRouterErrorInfo() {
        return routerErrorInfo;
    }

    /**
     * @param routerErrorInfo the routerErrorInfo to set
     */
    void setRouterErrorInfo(RouterErrorInfo routerErrorInfo) {
        this.routerErrorInfo = routerErrorInfo;
    }

    /**
     * 因为引擎这里的结果是ArrayList<RouteBase>,并没有直接获取到带有两个point的路线，
     * 所以直接传递过来换个名字即可（否则转换代价太大）
     *
     * @param routeBase
     */
    void setRouteBase(ArrayList<RouteBase> routeBase) {
        // Filling routes here makes getRoutes return them directly without touching
        // routeCollection. The POI info comes from NaviRouteManager's current state, not from this
        // event's routePoisInfo.
        routes = getRouteInfoByRouteBase(routeBase);
    }

    /**
     * @return the routePoisInfo
     */
    public RoutePoisInfo getRoutePoisInfo() {
        return routePoisInfo;
    }

    /**
     * @param routePoisInfo the routePoisInfo to set
     */
    public void setRoutePoisInfo(RoutePoisInfo routePoisInfo) {
        this.routePoisInfo = routePoisInfo;
    }

    /**
     * 所有路线
     *
     * @return the routes
     */
    public RouteInfo[] getRoutes() {
        if (Log.isLoggable(LogTag.ROUTE, 3)) {
            Log.is(LogTag.ROUTE, " -->>  getRoutes ");
        }
        // The array is built once and cached, so changes to routeCollection or routePoisInfo after
        // the first call are not reflected. If both routes and routeCollection are null, null is
        // returned. A collection whose num is 0 or less throws.
        if (routes == null) {
            if (routeCollection != null) {
                if (routeCollection.num > 0) {
                    routes = new RouteInfo[routeCollection.num];
                    for (int i = 0; i < routeCollection.num; i++) {
                        // Every route here receives this event's own routePoisInfo object, whereas
                        // getRouteInfoByRouteBase gives each route the result of clonePoisInfo.
                        routes[i] = new RouteInfo(routePoisInfo, routeCollection.routes[i]);
                        routeBase2RouteInfo(routes[i]);
                    }
                } else {
                    throw new RuntimeException("routeCollection num is " + routeCollection.num);
                }
            }
        }
        return routes;
    }

    /**
     * 返回描述
     *
     * @return the tip
     */
    public String getTip() {
        // Returns null for any event other than CANCELLED and FAILED, and an empty string for
        // CANCELLED. For FAILED it picks a message by errCode: for example errCode 3 yields the
        // "no route near end point" text, and errCode 20 falls to the generic failure text. A
        // FAILED event needs routerErrorInfo to be set before this is called.
        String result = null;
        if (getEvent() == RouteEventType.CANCELLED) {
            result = "";
        } else if (getEvent() == RouteEventType.FAILED) {
            if (routerErrorInfo.errCode == 4) {
                result = "路线计算失败";
            } else if (routerErrorInfo.errCode == 1) {
                result = "起终点太近啦";
            } else if (routerErrorInfo.errCode == 2) {
                result = "起点附近未找到路线或无起点省份数据";
            } else if (routerErrorInfo.errCode == 3) {
                result = "终点附近未找到路线";
            } else if (routerErrorInfo.errCode == 5) {
                result = "请下载离线数据";
            } else if (routerErrorInfo.errCode == 6) {
                result = "内存不足";
            } else if (routerErrorInfo.errCode == 7) {
                result = "网络连接错误";
            } else if (routerErrorInfo.errCode == 8) {
                result = "请下载起点省份数据";
            } else if (routerErrorInfo.errCode == 9) {
                result = "请下载终点省份数据";
            } else if (routerErrorInfo.errCode == 10) {
                result = "请下载途经点省份数据";
            } else if (routerErrorInfo.errCode == 11) {
                result = "起点无数据权限";
            } else if (routerErrorInfo.errCode == 12) {
                result = "终点无数据权限";
            } else if (routerErrorInfo.errCode == 13) {
                result = "途经点无数据权限";
            } else if (routerErrorInfo.errCode == 14) {
                result = "请检查更新数据";
            } else if (routerErrorInfo.errCode == 15) {
                result = "起点数据有误,请检查更新";
            } else if (routerErrorInfo.errCode == 16) {
                result = "终点数据有误,请检查更新";
            } else if (routerErrorInfo.errCode == 17) {
                result = "途经点数据有误,请检查更新";
            } else if (routerErrorInfo.errCode == 18) {
                result = "请检查基础数据";
            } else if (routerErrorInfo.errCode == 19) {
                result = "路线结果过短";
            } else {
                result = "算路失败";
            }
        }
        if (Log.isLoggable(LogTag.ROUTE, 3)) {
            Log.i(LogTag.ROUTE, " -->> , result = " + result);
        }
        return result;
    }

    /**
     * 引擎只返回routeBase，在外部需要重新组装
     *
     * @param routeBases
     * @return
     */
    public static RouteInfo[] getRouteInfoByRouteBase(ArrayList<RouteBase> routeBases) {
        // routeBases must not be null. An empty list returns null rather than an empty array. For
        // example, two RouteBase entries give a two-element array, each with its own clonePoisInfo
        // result.
        int len = routeBases.size();
        RouteInfo[] routes = null;
        if (len > 0) {
            routes = new RouteInfo[len];
            for (int i = 0; i < len; i++) {
                RoutePoisInfo routePoisInfo = RoutePoisInfo.clonePoisInfo(NaviRouteManager.getInstance().getRoutePoisInfo());
                RouteInfo routeInfo = new RouteInfo(routePoisInfo, routeBases.get(i));
                routes[i] = RouteEventInfo.routeBase2RouteInfo(routeInfo);
            }
        }
        return routes;
    }

    @Override
    public String toString() {
        // This calls getTip, so it has the same precondition for FAILED events. It prints the
        // routes field directly, so it never triggers the lazy build in getRoutes.
        return "RouteEventInfo{" +
                "routes=" + Arrays.toString(routes) +
                ", routeCollection=" + routeCollection +
                ", routerErrorInfo=" + routerErrorInfo +
                ", routePoisInfo=" + routePoisInfo +
                ", tip='" + getTip() + '\'' +
                '}';
    }
}
