// Stand-in for NaviProgressMonitor of the maker's native navigation engine (not obtainable): tells
// its listeners the guidance session's progress.
package com.ellaza.navi;

import java.util.concurrent.CopyOnWriteArrayList;

public class NaviProgressMonitor {
	public interface NaviProgressUpdatedListener {
		void onDataUpdated(NaviProgressData data);

		void onTiBarUpdated(TmcSections sections);
	}

	private static final NaviProgressMonitor sInstance = new NaviProgressMonitor();
	private final CopyOnWriteArrayList<NaviProgressUpdatedListener> mListeners = new CopyOnWriteArrayList<NaviProgressUpdatedListener>();

	public static NaviProgressMonitor getInstance() {
		return sInstance;
	}

	public void addListener(NaviProgressUpdatedListener listener) {
		mListeners.addIfAbsent(listener);
	}

	void report(NaviProgressData data) {
		for (NaviProgressUpdatedListener l : mListeners) {
			l.onDataUpdated(data);
		}
	}
}
