// Stand-in for MaskDrawer of the maker's native map renderer (not obtainable): a texture laid over a
// rectangle of the map (the small map's frame).
package com.ellaza.map;

import android.graphics.Rect;

public class MaskDrawer {
	Texture mTexture;
	final int mMode;
	final Rect mRect = new Rect();

	public MaskDrawer(Texture texture, int mode) {
		mTexture = texture;
		mMode = mode;
	}

	public void setRect(Rect rect) {
		mRect.set(rect);
	}

	public void setTexture(Texture texture) {
		mTexture = texture;
	}
}
