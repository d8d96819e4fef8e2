// Stand-in for TiUpdater of the maker's native map engine (not obtainable): the traffic
// information updater; it only keeps the host it is given (the stand-in fetches no traffic).
package com.ellaza.mapdal;

public class TiUpdater {
	private static final TiUpdater sInstance = new TiUpdater();
	String urlHost;

	public static TiUpdater getInstance() {
		return sInstance;
	}

	public void setUrlHost(String host) {
		urlHost = host;
	}
}
