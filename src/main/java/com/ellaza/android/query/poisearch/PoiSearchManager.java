/*
 * Holds one shared manager, created when InstanceHolder is first loaded, and remembers the last
 * along-route search so it can be cancelled later.
 */
package com.ellaza.android.query.poisearch;

import com.ellaza.android.query.poisearch.search.AlongRoutePoiSearch;

public class PoiSearchManager {

	public static class InstanceHolder {
		private static final PoiSearchManager INSTANCE = new PoiSearchManager();
	}

	private PoiSearchManager() {
	}

	public static PoiSearchManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/** 沿途查询接口 */
	private AlongRoutePoiSearch alongRoutePoiSearch;

	/**
	 * 沿途查询
	 */
	public void alongRouteSearch(AlongRoutePoiSearch poiSearch) {
		// Stored before search() so cancelRouteSearch reaches the latest search.
		alongRoutePoiSearch = poiSearch;
		alongRoutePoiSearch.search();
	}

	public void cancelRouteSearch() {
		if (alongRoutePoiSearch != null) {
			alongRoutePoiSearch.cancel();
		}
	}

}
