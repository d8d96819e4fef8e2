// Stand-in for ResourceManager of the maker's native map engine (not obtainable): drawables of the
// app by resource id.
package com.ellaza.mapdal;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourceManager {
	static Resources sResources;

	public static Drawable getDrawable(int id) {
		Resources r = sResources != null ? sResources : Resources.getSystem();
		return r.getDrawable(id, null);
	}
}
