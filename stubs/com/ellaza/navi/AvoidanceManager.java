// Stand-in for AvoidanceManager of the maker's native navigation engine (not obtainable): the
// areas and segments routes avoid; a route keeps the enabled areas in force when it is planned.
package com.ellaza.navi;

import java.util.ArrayList;
import java.util.List;

public class AvoidanceManager {
	private static final AvoidanceManager sInstance = new AvoidanceManager();
	private final List<AvoidanceArea> mAreas = new ArrayList<AvoidanceArea>();
	private int mMaxSize = Integer.MAX_VALUE;

	public static AvoidanceManager getInstance() {
		return sInstance;
	}

	/** Adds the area unless it is wider or taller than the maximum size; false then. */
	public synchronized boolean addArea(AvoidanceArea area) {
		if (area.area.width() > mMaxSize || area.area.height() > mMaxSize) {
			return false;
		}
		mAreas.add(area);
		return true;
	}

	public synchronized void removeAllAreas() {
		mAreas.clear();
	}

	public synchronized void enableAllAreas(boolean enable) {
		for (AvoidanceArea a : mAreas) {
			a.enabled = enable;
		}
	}

	public synchronized void setAvoidanceAreaMaxSize(int size) {
		mMaxSize = size;
	}

	/** No segment is ever avoided on its own in the stand-in, so there is nothing to clear. */
	public void clearAvoidedSegments() {
	}

	synchronized List<AvoidanceArea> enabledAreas() {
		List<AvoidanceArea> out = new ArrayList<AvoidanceArea>();
		for (AvoidanceArea a : mAreas) {
			if (a.enabled) {
				out.add(a);
			}
		}
		return out;
	}
}
