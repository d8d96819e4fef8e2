/*
 * Describes one routing job: a private copy of the route points, the listener that receives its
 * events, and an optional navi config. A request is queued with RouteManager.execute. Its cancel
 * and isRouteing methods ask the shared RouteManager, which calls onEvent as routing starts,
 * finishes, fails or is cancelled.
 */
package com.ellaza.android.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellaza.android.bean.NaviConfig;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * 算路请求
 *
 */
public class RouteRequest {
    /**
     * Reading the manager here creates the singleton on first use, which also registers its
     * listener with NaviManager.
     */
    private final RouteManager routeManager = RouteManager.getInstance();
    private RoutePoisInfo routePoisInfo;
    private Listener.GenericListener<RouteEventInfo> listener;
    private boolean online;
    private NaviConfig mNaviConfig;

    public RouteRequest(@NonNull RoutePoisInfo routePoisInfo,
                        @NonNull Listener.GenericListener<RouteEventInfo> listener) {
        // The request works on a clone, so later edits to the caller's object do not change a
        // queued route. The route preference and departure time are then set again from the source
        // onto the clone's plan.
        this.routePoisInfo = RoutePoisInfo.clonePoisInfo(routePoisInfo);
        this.routePoisInfo.getRoutePlan().setRoutePreference(routePoisInfo.getRoutePlan().getRoutePreference());
        this.routePoisInfo.getRoutePlan().setDepartureTime(routePoisInfo.getYear(), routePoisInfo.getMonth(), routePoisInfo.getDay(), routePoisInfo.getHour(), routePoisInfo.getMinute());
        this.listener = listener;
    }

    public RouteRequest(@NonNull RoutePoisInfo routePoisInfo,
                        @NonNull Listener.GenericListener<RouteEventInfo> listener,
                        @Nullable NaviConfig routeParams) {
        this(routePoisInfo, listener);
        // This value may be null; RouteManager copies it onto the COMPLETE event.
        mNaviConfig = routeParams;
    }

    /**
     * 取得导航配置信息
     *
     * @return 导航配置信息
     */
    @Nullable
    public NaviConfig getNaviConfig() {
        return mNaviConfig;
    }

    /**
     * 得到请求的路线
     */
    @NonNull
    public RoutePoisInfo getRoutePoisInfo() {
        return routePoisInfo;
    }

    /**
     * 得到监听器
     */
    @NonNull
    public Listener.GenericListener<RouteEventInfo> getListener() {
        return listener;
    }

    /**
     * 是否在线算路
     */
    public boolean isOnline() {
        return online;
    }
    /**
     * 取消当前请求
     *
     * @return 是否取消成功
     */
    public boolean cancel() {
        // Returns false if the request is no longer queued. For the request now routing, the
        // cancellation finishes later through a CANCELLED event.
        return routeManager.cancel(this);
    }

    /**
     * 判断此请求是否在规划中
     *
     * @return 是否在规划中
     */
    public boolean isRouteing() {
        return routeManager.isRouteing(this);
    }

    /**
     * 发生状态改变时的回调
     *
     * @param eventInfo 状态
     */
    public void onEvent(RouteEventInfo eventInfo) {
        // Without a listener, events are dropped.
        if (listener != null) {
            listener.onEvent(eventInfo);
        }
    }
}
