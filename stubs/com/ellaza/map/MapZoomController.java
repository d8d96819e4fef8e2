// Stand-in for MapZoomController of the maker's native map renderer (not obtainable): animated
// zooming about a screen point.
package com.ellaza.map;

import android.graphics.Point;

public class MapZoomController {
	private final MapRenderer mRenderer;
	private int mDurationMs;

	public MapZoomController(MapRenderer renderer) {
		mRenderer = renderer;
	}

	public void setAnimationDuration(int durationMs) {
		mDurationMs = durationMs;
	}

	public void setZoomLevel(float zoomLevel) {
		mRenderer.setZoomLevel(zoomLevel);
	}

	public void zoomToTargetLevelAtPoint(float zoomLevel, Point screenPoint) {
		mRenderer.beginAnimations();
		mRenderer.zoomAtScreenPoint(zoomLevel, screenPoint);
		mRenderer.commitAnimations(mDurationMs, 0);
	}
}
