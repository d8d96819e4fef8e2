// Stand-in for RouteBriefQuerier of the maker's native navigation engine (not obtainable): how long
// the drive between two points takes, as a straight leg at the average route speed; there is no
// traffic, so no congestion. The answer comes through the main looper.
package com.ellaza.navi;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.ellaza.mapdal.NaviCoreUtil;

import java.util.concurrent.CopyOnWriteArrayList;

public class RouteBriefQuerier {
	public interface RouteBriefRequestListener {
		void onRouteBriefRequestSucceeded(RouteBrief brief);

		void onRouteBriefRequestFailed(int errorCode, String errorMessage);

		void onRouteBriefRequestCancelled();
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final CopyOnWriteArrayList<RouteBriefRequestListener> mListeners = new CopyOnWriteArrayList<RouteBriefRequestListener>();
	private Point mStart;
	private Point mEnd;
	private String mUrl;
	private boolean mCongestionRequired;
	private boolean mCarParam;

	public void addRouteBriefRequestListener(RouteBriefRequestListener listener) {
		mListeners.addIfAbsent(listener);
	}

	public void clearRouteBriefRequestListener() {
		mListeners.clear();
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setStartPosition(Point p) {
		mStart = p;
	}

	public void setEndPosition(Point p) {
		mEnd = p;
	}

	public void enableCongestionLengthRequired(boolean required) {
		mCongestionRequired = required;
	}

	/** Plans for the car (not a pedestrian). */
	public void setCarParam() {
		mCarParam = true;
	}

	public void startRequest() {
		final Point start = mStart, end = mEnd;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (RouteBriefRequestListener l : mListeners) {
					if (start == null || end == null) {
						l.onRouteBriefRequestFailed(1, "start or end missing");
						continue;
					}
					RouteBrief brief = new RouteBrief();
					brief.routeEta = Math.round(NaviCoreUtil.distance(start, end) / RouteBase.AVERAGE_SPEED);
					l.onRouteBriefRequestSucceeded(brief);
				}
			}
		});
	}
}
