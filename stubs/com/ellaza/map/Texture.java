// Stand-in for Texture of the maker's native map renderer (not obtainable): an image loaded for
// drawing.
package com.ellaza.map;

public class Texture {
	final String mPath;

	public Texture(String path) {
		mPath = path;
	}
}
