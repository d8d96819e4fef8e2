// Stand-in for RouteExplorer of the maker's native navigation engine (not obtainable): the other
// routes offered while guiding. It holds the routes it is given; a refresh of straight-leg routes
// finds nothing new. Events go to the listeners through the main looper: onRouteChanged 1 added,
// 2 removed; onRefreshStatusChanged 6 refresh ended (RouteExplorerRefreshEndInfo).
package com.ellaza.navi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RouteExplorer {
	public interface RouteExplorerListener {
		void onRouteChanged(int event, RouteBase[] routes);

		void onRefreshStatusChanged(int status, Object data);
	}

	static final int ROUTE_ADDED = 1, ROUTE_REMOVED = 2, REFRESH_ENDED = 6;
	private static final RouteExplorer sInstance = new RouteExplorer();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final CopyOnWriteArrayList<RouteExplorerListener> mListeners = new CopyOnWriteArrayList<RouteExplorerListener>();
	private final List<RouteBase> mRoutes = new ArrayList<RouteBase>();
	private boolean mEnabled;
	private boolean mAutoRefresh;

	public static RouteExplorer getInstance() {
		return sInstance;
	}

	public void addListener(RouteExplorerListener listener) {
		mListeners.addIfAbsent(listener);
	}

	public void removeListener(RouteExplorerListener listener) {
		mListeners.remove(listener);
	}

	public void enable(boolean enable) {
		mEnabled = enable;
	}

	public void enableAutoRefresh(boolean enable) {
		mAutoRefresh = enable;
	}

	private void routeChanged(final int event, final RouteBase route) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (RouteExplorerListener l : mListeners) {
					l.onRouteChanged(event, new RouteBase[] { route });
				}
			}
		});
	}

	public void acceptRoutes(RouteCollection routes) {
		for (int i = 0; i < routes.num; i++) {
			if (!mRoutes.contains(routes.routes[i])) {
				mRoutes.add(routes.routes[i]);
				routeChanged(ROUTE_ADDED, routes.routes[i]);
			}
		}
	}

	public void removeRoutes() {
		for (RouteBase r : mRoutes) {
			routeChanged(ROUTE_REMOVED, r);
		}
		mRoutes.clear();
	}

	public void startRefresh() {
		final RouteExplorerRefreshEndInfo info = new RouteExplorerRefreshEndInfo();
		info.isManual = true;
		info.isSucc = true;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (RouteExplorerListener l : mListeners) {
					l.onRefreshStatusChanged(REFRESH_ENDED, info);
				}
			}
		});
	}
}
