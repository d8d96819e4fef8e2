/*
 * Tracks cruise statistics by listening to RouteWanderer events. start enables wandering and
 * stamps the start time. Progress events then accumulate total distance and elapsed seconds, and
 * stop disables wandering and zeroes the totals. init must run before any events can arrive, and
 * destroy detaches the listener.
 */
package com.ellaza.android.logic.routewander;

import com.fenmerex.navi.utils.NaviUtils;
import com.ellaza.navi.RouteWanderer;
import com.ellaza.navi.RouteWandererProgress;
import com.ellaza.navi.RouteWandererRouteChangeParam;

public class RouteWanderLogic {

	static RouteWanderLogic g_instance;

	/**
	 * These totals accumulate across every route since start, and stop resets both.
	 */
	private long totalDis = 0;
	private long totalTime = 0;

	/**
	 * Distance travelled on the current route as last reported; it is the baseline for the next
	 * progress delta.
	 */
	private long passedDis = 0;
	private long startTimeStamp = 0;

	/**
	 * 获取实例
	 */
	public static RouteWanderLogic getInstance() {
		if (g_instance == null) {
			g_instance = new RouteWanderLogic();
		}
		return g_instance;
	}

	/**
	 * 初始化
	 */
	public void init() {
		RouteWanderer.getInstance().addListener(routeWandererListener);
	}

	/**
	 * 释放
	 */
	public void destroy() {
		RouteWanderer.getInstance().removeListener(routeWandererListener);
	}

	/**
	 * 开始巡航
	 */
	public void start() {
		NaviUtils.cruisePlayOpen();
		RouteWanderer.getInstance().enable(true);
		startTimeStamp = System.currentTimeMillis();
	}

	/**
	 * 停止巡航
	 */
	public void stop() {
		NaviUtils.cruisePlayInit();
		RouteWanderer.getInstance().enable(false);
		totalDis = 0;
		totalTime = 0;
	}

	/**
	 * 获取总距离
	 */
	public long getTotalDis() {
		return totalDis;
	}

	/**
	 * 获取总时间(秒)
	 */
	public long getTotalTime() {
		return totalTime;
	}

	/**
	 * 获取当前路线已经行驶的距离
	 */
	public long getPassedDis() {
		return passedDis;
	}

	/**
	 * 当前是否已经开启巡航
	 */
	public boolean isEnable() {
		return RouteWanderer.getInstance().isEnabled();
	}

	private RouteWanderer.RouteWandererListener routeWandererListener = new RouteWanderer.RouteWandererListener() {

		@Override
		public void onRouteWandererEventReceived(int event, Object param) {
			// A route change restarts the per-route distance at 0, so the new route's first
			// progress report counts in full.
			if (event == 1) {
				RouteWandererRouteChangeParam routeChangeParam = (RouteWandererRouteChangeParam) param;
				passedDis = 0;
			} else if (event == 2) {
				RouteWandererProgress progress = (RouteWandererProgress) param;
				// Only the increase since the last report is added. With passedDis 300 and
				// travelledDistance 500, 200 goes to totalDis; right after a route change, a
				// report of 120 adds 120.
				long addDis = progress.travelledDistance - passedDis;
				passedDis = progress.travelledDistance;
				totalDis += addDis;
				// Elapsed time is whole seconds since start(); for example, 95,400 ms gives 95.
				totalTime = (System.currentTimeMillis() - startTimeStamp) / 1000L;
			}
		}
	};
}
