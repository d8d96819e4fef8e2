// Stand-in for AvoidanceArea of the maker's native navigation engine (not obtainable): an area
// routes should avoid (1/100000 degrees).
package com.ellaza.navi;

import android.graphics.Rect;

public class AvoidanceArea {
	public final Rect area;
	public final String name;
	boolean enabled = true;

	public AvoidanceArea(Rect area, String name) {
		this.area = new Rect(area);
		this.name = name;
	}
}
