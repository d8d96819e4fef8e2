// Stand-in for UDSEventManager of the maker's usage-statistics SDK (not obtainable): the usage
// events are kept in memory (name and values, with the user set on UDSManager); nothing is sent.
package com.ellaza.fenmerex.uds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UDSEventManager {
	private static final UDSEventManager sInstance = new UDSEventManager();
	private final List<String> mEvents = new ArrayList<String>();

	public static UDSEventManager getInstance() {
		return sInstance;
	}

	/** The events so far, oldest first, each as "name [values] user". */
	public synchronized List<String> getEvents() {
		return new ArrayList<String>(mEvents);
	}

	private synchronized void add(String name, Object... values) {
		mEvents.add(name + " " + Arrays.toString(values) + " " + UDSManager.getInstance().userId);
	}
}
