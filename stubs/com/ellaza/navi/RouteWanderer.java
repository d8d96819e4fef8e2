// Stand-in for RouteWanderer of the maker's native navigation engine (not obtainable): driving
// without a route. While enabled it adds up the distance between the GPS fixes GpsTracker passes
// on and reports it (event 2, RouteWandererProgress).
package com.ellaza.navi;

import android.graphics.Point;
import android.location.Location;

import com.ellaza.mapdal.GpsTracker;
import com.ellaza.mapdal.NaviCoreUtil;

import java.util.concurrent.CopyOnWriteArrayList;

public class RouteWanderer implements GpsTracker.GPSEventHandler {
	public interface RouteWandererListener {
		void onRouteWandererEventReceived(int event, Object param);
	}

	static final int EVENT_PROGRESS = 2;
	private static final RouteWanderer sInstance = new RouteWanderer();
	private final CopyOnWriteArrayList<RouteWandererListener> mListeners = new CopyOnWriteArrayList<RouteWandererListener>();
	private boolean mEnabled;
	private Point mLast;
	private int mTravelled;

	public static RouteWanderer getInstance() {
		return sInstance;
	}

	public void addListener(RouteWandererListener listener) {
		mListeners.addIfAbsent(listener);
	}

	public void removeListener(RouteWandererListener listener) {
		mListeners.remove(listener);
	}

	public void enable(boolean enable) {
		mEnabled = enable;
		mLast = null;
		mTravelled = 0;
		GpsTracker.getInstance().registerGpsTrackerListener(this, null);
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	@Override
	public void onGPSEvent(int event, Object data) {
		if (!mEnabled || event != 2) {
			return;
		}
		Location l = (Location) data;
		Point p = new Point((int) Math.round(l.getLongitude() * 100000), (int) Math.round(l.getLatitude() * 100000));
		if (mLast != null) {
			mTravelled += NaviCoreUtil.distance(mLast, p);
		}
		mLast = p;
		RouteWandererProgress progress = new RouteWandererProgress();
		progress.travelledDistance = mTravelled;
		for (RouteWandererListener listener : mListeners) {
			listener.onRouteWandererEventReceived(EVENT_PROGRESS, progress);
		}
	}
}
