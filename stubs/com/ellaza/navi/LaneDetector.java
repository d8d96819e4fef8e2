// Stand-in for LaneDetector of the maker's native navigation engine (not obtainable): lane guidance.
// The stand-in's routes carry no lane data, so there are never lanes and no event comes.
package com.ellaza.navi;

import java.util.concurrent.CopyOnWriteArrayList;

public class LaneDetector {
	public interface OnLaneDetectorListener {
		void onLaneDetectorEvent(int eventType, Object arg);
	}

	public static class LaneIconId {
		public int id;
	}

	private static final LaneDetector sInstance = new LaneDetector();
	private final CopyOnWriteArrayList<OnLaneDetectorListener> mListeners = new CopyOnWriteArrayList<OnLaneDetectorListener>();
	private boolean mInited;

	public static LaneDetector getInstance() {
		return sInstance;
	}

	public void init() {
		mInited = true;
	}

	public void addListener(OnLaneDetectorListener listener) {
		mListeners.addIfAbsent(listener);
	}

	public void removeListener(OnLaneDetectorListener listener) {
		mListeners.remove(listener);
	}

	/** The lanes at the car: none. */
	LaneIconId[] lanes() {
		return new LaneIconId[0];
	}
}
