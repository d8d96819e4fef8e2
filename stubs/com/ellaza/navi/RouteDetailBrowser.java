// Stand-in for RouteDetailBrowser of the maker's native navigation engine (not obtainable): the
// turn list of a route, one item per leg, loaded in pages; each page is reported through
// onRouteDetailLoaded(loaded, total, more) via the main looper.
package com.ellaza.navi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class RouteDetailBrowser {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private RouteBase mRoute;
	private final List<RouteDetailItem> mLoaded = new ArrayList<RouteDetailItem>();

	public RouteDetailBrowser(RouteBase route) {
		mRoute = route;
	}

	private RouteDetailItem item(int leg) {
		RouteDetailItem d = new RouteDetailItem();
		d.iconId = leg;
		d.roadName = mRoute.mNames[leg + 1];
		d.description = "沿直线行驶" + (mRoute.getSegmentStartDistance(leg + 1) - mRoute.getSegmentStartDistance(leg)) + "米到达" + d.roadName;
		d.length = mRoute.getSegmentStartDistance(leg + 1) - mRoute.getSegmentStartDistance(leg);
		d.position = mRoute.getSegmentFirstPoint(leg);
		d.startSegIndex = leg;
		d.endSegIndex = leg;
		return d;
	}

	public void loadMore(int count) {
		if (mRoute == null) {
			return;
		}
		int total = mRoute.getSegmentNumber();
		for (int i = 0; i < count && mLoaded.size() < total; i++) {
			mLoaded.add(item(mLoaded.size()));
		}
		final int loaded = mLoaded.size();
		final boolean more = loaded < total;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onRouteDetailLoaded(loaded, total, more);
			}
		});
	}

	protected void onRouteDetailLoaded(int loaded, int total, boolean more) {
	}

	public int getLoadedDetailItemNumber() {
		return mLoaded.size();
	}

	public RouteDetailItem getDetailItemAtIndex(int i) {
		return mLoaded.get(i);
	}

	public void destroy() {
		mRoute = null;
		mLoaded.clear();
	}
}
