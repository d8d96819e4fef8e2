// Stand-in for GpsTracker of the maker's native navigation engine (not obtainable): takes the fixes
// the app feeds it and passes them on to its handlers (event 0: first fix, 2: a fix, data the
// Location), which is how the guidance session follows the car.
package com.ellaza.mapdal;

import android.location.Location;

import java.util.concurrent.CopyOnWriteArrayList;

public class GpsTracker {
	public interface GPSEventHandler {
		void onGPSEvent(int event, Object data);
	}

	static final int EVENT_CONNECTED = 0, EVENT_FIX = 2;
	private static final GpsTracker sInstance = new GpsTracker();
	private final CopyOnWriteArrayList<GPSEventHandler> mHandlers = new CopyOnWriteArrayList<GPSEventHandler>();
	private boolean mHasFix;
	private int mSwitchChoice;

	public static GpsTracker getInstance() {
		return sInstance;
	}

	public void registerGpsTrackerListener(GPSEventHandler handler, Object userData) {
		mHandlers.addIfAbsent(handler);
	}

	public void onLocationChanged(Location location) {
		boolean first = !mHasFix;
		mHasFix = true;
		for (GPSEventHandler h : mHandlers) {
			if (first) {
				h.onGPSEvent(EVENT_CONNECTED, null);
			}
			h.onGPSEvent(EVENT_FIX, location);
		}
	}

	/** Which of two parallel roads (main or side road) the car is taken to be on. */
	public int getSwitchChoice() {
		return mSwitchChoice;
	}

	public void setSwitchChoice(int choice) {
		mSwitchChoice = choice;
	}
}
