// Stand-in for PoiDetailRequest of the maker's POI query engine (not obtainable): which POI to
// fetch the details of.
package com.ellaza.poiquery;

import android.graphics.Point;

public class PoiDetailRequest {
	Point position;
	Point entryPoint;
	String poiName;
	int childrenDepth;
	int poiLabelType;

	public void setPosition(Point p) {
		position = p;
	}

	public void setEntryPoint(Point p) {
		entryPoint = p;
	}

	public void setPoiName(String name) {
		poiName = name;
	}

	public void setChildrenPoiSearchDepth(int depth) {
		childrenDepth = depth;
	}

	public void setPoiLabelType(int type) {
		poiLabelType = type;
	}
}
