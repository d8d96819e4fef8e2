// Stand-in for Real3dDataDriver of the maker's native map renderer (not obtainable): feeds the
// realistic 3D view with the guidance state; it keeps the route and whether guidance runs.
package com.ellaza.map;

import com.ellaza.navi.RouteBase;

public class Real3dDataDriver {
	private static final Real3dDataDriver sInstance = new Real3dDataDriver();
	private RouteBase mRoute;
	private boolean mGuiding;
	private boolean mSimPaused;

	public static Real3dDataDriver getInstance() {
		return sInstance;
	}

	public void newRouteTakenWithBase(RouteBase route) {
		mRoute = route;
	}

	public void routeRemoved() {
		mRoute = null;
	}

	public void naviBegan() {
		mGuiding = true;
		mSimPaused = false;
	}

	public void naviEnded() {
		mGuiding = false;
	}

	public void simNaviPaused() {
		mSimPaused = true;
	}

	public void simNaviReset() {
		mSimPaused = false;
	}
}
