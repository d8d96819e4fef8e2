/*
 * Keeps route-planning state in one singleton whose fields are written both by public methods and
 * by route and navigation callbacks. Its constructor registers for reroute and traffic events with
 * NaviManager, so NaviManager must be usable when this class loads. Each navigationRoute call gets
 * its own RouteRequestListener, and routeRequest holds only the latest request. Readers copy
 * shared fields into locals before checking them.
 */
package com.ellaza.android.manager;

import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.ellaza.android.bean.NaviConfig;
import com.ellaza.android.listener.TMCUpdateEventInfo;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.navi.RouteBase;

/**
 * 导航路线管理：持有规划用的起终点和途经点、规划出的路线及选中的路线。
 * <p>
 * {@link #navigationRoute(NaviConfig)} 按当前的点经 {@link RouteManager} 算路，
 * 算路的开始、完成、失败、取消以 {@link NaviRouteEventInfo} 通知监听；完成时保存算出的路线。
 * 偏航重算完成后路线换为重算的结果，选中重算所在的路线。
 */
public class NaviRouteManager {

	private static final NaviRouteManager INSTANCE = new NaviRouteManager();

	/**
	 * 在首次使用时创建：RoutePoisInfo 的构造会取本类的实例
	 */
	private RoutePoisInfo routePoisInfo;
	private RouteInfo[] routeInfos;
	private int selectedRouteIndex = 0;
	/**
	 * 正在进行的算路请求
	 */
	private RouteRequest routeRequest;
	private final WeakGenericListeners<NaviRouteEventInfo> listeners = new WeakGenericListeners<NaviRouteEventInfo>();

	/**
	 * 路况更新的监听及其路线
	 */
	private Listener.SuccinctListener tmcUpdateListener;
	private RouteBase tmcRouteBase;

	/**
	 * Only a completed reroute that has routes replaces the route list; other reroute events leave
	 * the routes and selection as they are.
	 */
	private final Listener.GenericListener<RouteEventInfo> rerouteListener = new Listener.GenericListener<RouteEventInfo>() {
		@Override
		public void onEvent(RouteEventInfo eventInfo) {
			if (eventInfo.getEvent() == RouteEventType.COMPLETE && eventInfo.getRoutes() != null) {
				routeInfos = eventInfo.getRoutes();
				selectedRouteIndex = eventInfo.getReroutePos();
			}
		}
	};

	private final Listener.GenericListener<TMCUpdateEventInfo> tmcListener = new Listener.GenericListener<TMCUpdateEventInfo>() {
		@Override
		public void onEvent(TMCUpdateEventInfo eventInfo) {
			// The fields are copied to locals so that removeTMCUpdateInfo cannot null them between
			// the check and the call.
			Listener.SuccinctListener listener = tmcUpdateListener;
			RouteBase routeBase = tmcRouteBase;
			// Matches by identity of the underlying route object, so an update for any other route
			// is ignored.
			if (listener != null && routeBase != null
					&& eventInfo.getRouteBase().getRouteBase() == routeBase.getRouteBase()) {
				listener.onEvent();
			}
		}
	};

	private NaviRouteManager() {
		NaviManager.getInstance().addRerouteListener(rerouteListener);
		NaviManager.getInstance().addRouteTMCUpdateListener(tmcListener);
	}

	public static NaviRouteManager getInstance() {
		return INSTANCE;
	}

	public void addListener(Listener.GenericListener<NaviRouteEventInfo> listener) {
		listeners.add(listener);
	}

	/**
	 * 规划用的起终点和途经点
	 */
	public synchronized RoutePoisInfo getRoutePoisInfo() {
		// Synchronized so that two threads cannot each create a separate RoutePoisInfo.
		if (routePoisInfo == null) {
			routePoisInfo = new RoutePoisInfo();
		}
		return routePoisInfo;
	}

	/**
	 * 按当前的起终点和途经点算路
	 *
	 * @param naviConfig 导航配置，随算路事件交回；可为 null
	 */
	public void navigationRoute(@Nullable NaviConfig naviConfig) {
		RouteRequestListener listener = new RouteRequestListener();
		RouteRequest request = new RouteRequest(getRoutePoisInfo(), listener, naviConfig);
		// Set before execute, because the listener uses request to match routeRequest and to read
		// the config as soon as events arrive.
		listener.request = request;
		// A newer call replaces this field. The older request's listener then sees that its
		// request is no longer current and leaves the field alone.
		routeRequest = request;
		RouteManager.getInstance().execute(request);
	}

	/**
	 * 取消正在进行的算路；已规划的路线保留(退出导航后回到的路线页面还要用它们)
	 */
	public void cancel() {
		RouteRequest request = routeRequest;
		if (request != null) {
			request.cancel();
		}
	}

	/**
	 * 清除起终点、途经点和已规划的路线
	 */
	public synchronized void clear() {
		// The next getRoutePoisInfo call creates a new RoutePoisInfo.
		routePoisInfo = null;
		routeInfos = null;
		selectedRouteIndex = 0;
	}

	/**
	 * 规划出的全部路线，没有时为 null
	 */
	public RouteInfo[] getRouteInfos() {
		return routeInfos;
	}

	/**
	 * 选中的路线，没有时为 null
	 */
	public RouteInfo getRouteInfo() {
		RouteInfo[] routes = routeInfos;
		int index = selectedRouteIndex;
		// For example, with 3 routes, index 3 or -1 returns null rather than throwing.
		if (routes == null || index < 0 || index >= routes.length) {
			return null;
		}
		return routes[index];
	}

	public int getSelectedRouteIndex() {
		return selectedRouteIndex;
	}

	/**
	 * 选择(货车)路线
	 */
	public void setCarSelectedRouteIndex(int index) {
		// There is no range check here; an out-of-range index makes getRouteInfo return null.
		selectedRouteIndex = index;
	}

	/**
	 * 包含全部路线的范围，没有路线时为 null
	 */
	public Rect getFitRectForShowRoutes() {
		RouteInfo[] routes = routeInfos;
		if (routes == null) {
			return null;
		}
		// Builds the union of every route's rectangle: (0,0,10,10) and (5,5,20,15) give
		// (0,0,20,15), and an empty array returns null. The first rectangle is copied so union
		// never changes a route's own rectangle.
		Rect rect = null;
		for (RouteInfo route : routes) {
			if (rect == null) {
				rect = new Rect(route.getRect());
			} else {
				rect.union(route.getRect());
			}
		}
		return rect;
	}

	/**
	 * 监听这条路线的路况更新；只保留最后设置的一个
	 */
	public void addTMCUpateListener(Listener.SuccinctListener listener, RouteBase routeBase) {
		tmcUpdateListener = listener;
		tmcRouteBase = routeBase;
	}

	/**
	 * 不再监听路况更新
	 */
	public void removeTMCUpdateInfo() {
		tmcUpdateListener = null;
		tmcRouteBase = null;
	}

	private void conveyEvent(NaviRouteEventType type, @Nullable NaviConfig naviConfig) {
		NaviRouteEventInfo info = new NaviRouteEventInfo();
		info.setEvent(type);
		info.setNaviConfig(naviConfig);
		listeners.conveyEvent(info);
	}

	/**
	 * 一次算路请求的事件
	 */
	private class RouteRequestListener implements Listener.GenericListener<RouteEventInfo> {
		private RouteRequest request;

		@Override
		public void onEvent(RouteEventInfo eventInfo) {
			RouteEventType event = eventInfo.getEvent();
			// Any event but STARTED ends the request. Clearing only when the request is still
			// current stops a late event from an older request from dropping a newer one.
			if (event != RouteEventType.STARTED && routeRequest == request) {
				routeRequest = null;
			}
			if (event == RouteEventType.STARTED) {
				conveyEvent(NaviRouteEventType.START, request.getNaviConfig());
			} else if (event == RouteEventType.COMPLETE) {
				routeInfos = eventInfo.getRoutes();
				// 继续上次导航时选中的路线已先设好；超出新路线时选第一条
				if (routeInfos == null || selectedRouteIndex >= routeInfos.length) {
					// For example, selected index 2 with two new routes falls back to 0, while
					// index 1 stays.
					selectedRouteIndex = 0;
				}
				conveyEvent(NaviRouteEventType.COMPLETE, request.getNaviConfig());
			} else if (event == RouteEventType.FAILED) {
				conveyEvent(NaviRouteEventType.FAIL, request.getNaviConfig());
			} else if (event == RouteEventType.CANCELLED) {
				conveyEvent(NaviRouteEventType.CANCEL, request.getNaviConfig());
			}
		}
	}
}
