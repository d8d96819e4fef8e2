// Stand-in for RouteOverlayStyleLoader of the maker's native map renderer (not obtainable): the
// style sheet route overlays are drawn with.
package com.ellaza.map;

public class RouteOverlayStyleLoader {
	final String mPath;

	public RouteOverlayStyleLoader(String path) {
		mPath = path;
	}
}
