// Stand-in for CustomAnnotation of the maker's native map renderer (not obtainable): an annotation
// showing a bitmap the caller drew.
package com.ellaza.map;

import android.graphics.Bitmap;
import android.graphics.Point;

public class CustomAnnotation extends Annotation {
	Bitmap mCustomIcon;

	public CustomAnnotation(int zLevel, Point position, int iconId, Vector2DF pivot, Bitmap icon) {
		super(zLevel, position, iconId, pivot);
		mCustomIcon = icon;
	}

	public void setCustomIcon(Vector2DF pivot, Bitmap icon) {
		mPivot = pivot;
		mCustomIcon = icon;
	}
}
