// Stand-in for Real3d of the maker's native map renderer (not obtainable): the realistic 3D view,
// which the stand-in never shows.
package com.ellaza.map;

public class Real3d {
	private static final Real3d sInstance = new Real3d();

	public static Real3d getInstance() {
		return sInstance;
	}

	public void cleanup() {
	}
}
