// Stand-in for MapPoiDetail of the maker's native map renderer (not obtainable): a POI label of the
// base map that was clicked.
package com.ellaza.map;

import android.graphics.Point;

public class MapPoiDetail {
	public String poiName;
	public Point mapPoint;
	public Point entryPoint;
	public int poiLabelType;
}
