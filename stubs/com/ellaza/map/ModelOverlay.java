// Stand-in for ModelOverlay of the maker's native map renderer (not obtainable): a 3D model (the
// car) placed at a world point with a heading.
package com.ellaza.map;

public class ModelOverlay extends Overlay {
	final String mModelPath;
	int mHeading;
	float mKeepScaleSize;
	float mPivotX = 0.5f, mPivotY = 0.5f;

	public ModelOverlay(String modelPath) {
		super(null);
		mModelPath = modelPath;
	}

	public int getHeading() {
		return mHeading;
	}

	public void setHeading(int heading) {
		mHeading = heading;
	}

	public void setKeepScaleSize(float size) {
		mKeepScaleSize = size;
	}

	public void setPivot(float x, float y) {
		mPivotX = x;
		mPivotY = y;
	}
}
