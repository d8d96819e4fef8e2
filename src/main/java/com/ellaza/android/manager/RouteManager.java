/*
 * Keeps a queue of route requests and runs them one at a time through NaviManager. The head of the
 * list is the request being routed, and execute appends to the list but only starts routing when
 * the list was empty. The inner listener is registered with NaviManager once, in the constructor.
 * On STARTED it notifies the head; on any other event it removes the head, starts the next queued
 * request, and then hands the event to the removed request. A cancel on the head goes through the
 * navi session, and its result comes back as an event; a cancel on a waiting request removes it
 * and notifies it directly.
 */
package com.ellaza.android.manager;

import androidx.annotation.NonNull;

import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import java.util.ArrayList;

/**
 * 路线管理类
 */
public class RouteManager {
    private RouteEventInfoListener routeListener = new RouteEventInfoListener();
    private NaviManager naviManager;
    /**
     * Index 0 is the request currently being routed, and later entries wait in arrival order.
     * RouteRequest does not override equals, so indexOf matches by identity.
     */
    private ArrayList<RouteRequest> routeTasks = new ArrayList<RouteRequest>();

    private RouteManager() {
        naviManager = NaviManager.getInstance();
        naviManager.addRouteListener(routeListener);
    }
    /**
     * 取得单例对象
     */
    public static RouteManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 删除和取消等待中的的请求；
     *
     * 直接执行的将请求取消
     * 在队列中的将请求删除
     *
     * @param request
     * @return
     */
    boolean cancel(RouteRequest request) {
        int index = routeTasks.indexOf(request);
        if (index == -1) {
            return false;
        }
        // The head stays queued until the navi session reports back and doNext removes it, so true
        // here means the cancel was requested, not that it has finished.
        if (index == 0) {
            naviManager.getNaviSession().cancelRouting();
        } else { // 不需真正取消算路, 直接通知监听器
            routeTasks.remove(index);
            RouteEventInfo eventInfo = new RouteEventInfo();
            eventInfo.setEvent(RouteEventType.CANCELLED);
            request.onEvent(eventInfo);
        }
        return true;
    }

    /**
     * 判断算路是否存在
     *
     * @param request 需查询的算路类
     */
     boolean isRouteing(@NonNull RouteRequest request) {
        return routeTasks.indexOf(request) != -1;
    }

    /**
     * 放入到算路队列中并执行
     *
     * @param request 请求的路线
     */
    protected void execute(@NonNull RouteRequest request) {
        RoutePoisInfo routePoisInfo = request.getRoutePoisInfo();
        // The check runs before queueing, so a request without an end point never enters the
        // queue.
        if (routePoisInfo.getEndPoi() == null) {
            throw new RuntimeException("end is null");
        }
        // Emptiness is read before the add, so only a request arriving at an idle queue starts
        // routing; the rest wait for doNext.
        boolean empty = routeTasks.isEmpty();
        routeTasks.add(request);
        if (empty) {
            if (Log.isLoggable(LogTag.NAVI, 2)) {
                Log.d(LogTag.NAVI, " -->> rule = " + routePoisInfo.getRoutePlan().getRoutePreference());
            }
            naviManager.startRoute(routePoisInfo);
        }
    }

    /**
     * 执行算路的下一个
     */
    private void doNext() {
        if (Log.isLoggable(LogTag.ROUTE, 3)) {
            int size = routeTasks.size();
            Log.i(LogTag.ROUTE, " -->> , routeTasks.size() = " + size);
        }

        // doNext(eventInfo) removes the head first, so the queue may now be empty.
        if (routeTasks.size() > 0) {
            // 开始算路
            RouteRequest last = getCurrentTask();
            naviManager.startRoute(last.getRoutePoisInfo());
        }
    }

    /**
     * 移除当前，并通知下一次
     *
     * @param eventInfo 算路状态
     */
    private void doNext(RouteEventInfo eventInfo) {
        NaviManager.getInstance().resetRouteMode();
        // The head is removed and the next request started before the finished request's listener
        // runs, so that listener already sees the new queue state.
        RouteRequest done = routeTasks.remove(0);
        doNext();
        done.onEvent(eventInfo);
    }

    /**
     * 得到在执行的算路
     *
     * @return 正在执行的算路
     */
    private RouteRequest getCurrentTask() {
        return routeTasks.get(0);
    }

    /**
     * 获取算路请求队列的长度
     */
    private int getTasksSize() {
        return (routeTasks == null) ? -1 : routeTasks.size();
    }

    /**
     * 算路状态监听器
     */
    private class RouteEventInfoListener implements Listener.GenericListener<RouteEventInfo> {

        @Override
        public void onEvent(RouteEventInfo eventInfo) {
            if (Log.isLoggable(LogTag.ROUTE, 3)) {
                String info = String.valueOf(eventInfo);
                Log.i(LogTag.ROUTE, " -->> , eventInfo = " + info);
            }
            // Events that arrive while nothing is queued are ignored, for example routing not
            // started through this manager.
            if (getTasksSize() < 1) { // 未发起任何请求, 直接返回
                return;
            }
            if (eventInfo.getEvent() == RouteEventType.STARTED) { // 开始算路, 通知当前监听器
                getCurrentTask().onEvent(eventInfo);
            } else if (eventInfo.getEvent() == RouteEventType.CANCELLED) { // 算路被取消, 开启下一次请求
                doNext(eventInfo);
            } else if (eventInfo.getEvent() == RouteEventType.FAILED) { // 算路失败, 执行下一次算路
                doNext(eventInfo);
            } else if (eventInfo.getEvent() == RouteEventType.COMPLETE) { // 算路完成
                // A COMPLETE event carries a copy of the head's route points and its navi config,
                // attached before the head is removed.
                eventInfo.setRoutePoisInfo(RoutePoisInfo.clonePoisInfo(getCurrentTask().getRoutePoisInfo()));
                eventInfo.setNaviConfig(getCurrentTask().getNaviConfig());
                doNext(eventInfo);
            } else {
                // Any other event type is also treated as the end of the current request.
                doNext(eventInfo);
            }
        }
    }
    private static final class InstanceHolder {
        /**
         * The holder class creates the single instance when getInstance is first called, and JVM
         * class initialisation runs this only once.
         */
        private static final RouteManager INSTANCE = new RouteManager();
    }
}
