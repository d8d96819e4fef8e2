// Stand-in for RouteOverlay of the maker's native map renderer (not obtainable): a planned route
// drawn on the map.
package com.ellaza.map;

import com.ellaza.navi.RouteBase;

public class RouteOverlay extends Overlay {
	private final RouteBase mRoute;
	RouteOverlayStyleLoader mStyleLoader;
	String mStyleClass;
	boolean mHighlighted;
	long mRegulationRouteId;
	int[] mRegulationSegStarts;
	int[] mRegulationSegEnds;

	public RouteOverlay(RouteBase route) {
		super(null);
		mRoute = route;
	}

	public RouteBase getRouteBase() {
		return mRoute;
	}

	public void setStyleLoader(RouteOverlayStyleLoader loader) {
		mStyleLoader = loader;
	}

	public void selectStyleClass(String styleClass) {
		mStyleClass = styleClass;
	}

	public void enableHighlighted(boolean highlighted) {
		mHighlighted = highlighted;
	}

	/** Marks the route segments under a regulation: for each i, segments start[i]..end[i] of mesh mesh[i]. */
	public void setRegulationSegRange(long routeId, int[] mesh, int[] start, int[] end, int[] size) {
		mRegulationRouteId = routeId;
		mRegulationSegStarts = start;
		mRegulationSegEnds = end;
	}
}
