// Stand-in for PoiFavorite of the maker's native navigation engine (not obtainable): a start, via or
// destination of a route plan; pos is the point routed to, displayPos the point shown.
package com.ellaza.mapdal;

import android.graphics.Point;

public class PoiFavorite {
	public String name = "";
	public String address = "";
	public Point pos = new Point();
	public Point displayPos = new Point();

	public PoiFavorite() {
	}

	public PoiFavorite(String name, Point displayPos, Point pos) {
		this.name = name;
		this.displayPos = displayPos;
		this.pos = pos;
	}
}
