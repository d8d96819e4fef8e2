// Stand-in for IconOverlay of the maker's native map renderer (not obtainable): an image placed at
// a world point, turned by an orientation angle.
package com.ellaza.map;

import android.graphics.Bitmap;

public class IconOverlay extends Overlay {
	String mImagePath;
	Bitmap mImage;
	final boolean mCentred;
	float mPivotX = 0.5f, mPivotY = 0.5f;
	float mOrientAngle;
	float mKeepScaleSize;

	public IconOverlay(String imagePath, boolean centred) {
		super(null);
		mImagePath = imagePath;
		mCentred = centred;
	}

	public IconOverlay(Bitmap image, boolean centred) {
		super(null);
		mImage = image;
		mCentred = centred;
	}

	public void setImage(String imagePath) {
		mImagePath = imagePath;
		mImage = null;
	}

	public void setPivot(float x, float y) {
		mPivotX = x;
		mPivotY = y;
	}

	public float getOrientAngle() {
		return mOrientAngle;
	}

	public void setOrientAngle(float angle) {
		mOrientAngle = angle;
	}

	public void setKeepScaleSize(float size) {
		mKeepScaleSize = size;
	}
}
