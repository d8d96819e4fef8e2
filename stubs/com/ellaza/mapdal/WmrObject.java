// Stand-in for WmrObject of the maker's native map data engine (not obtainable): an administrative
// region of the world map, looked up by its id in WorldManager's region table.
package com.ellaza.mapdal;

import android.graphics.Point;
import android.graphics.Rect;

public class WmrObject {
	public String chsName;
	public int adminCode;
	/** Centre and bounding box in 1/100000 degree (left/top are the minimum x/y). */
	public Point center;
	public Rect bbox;

	public WmrObject(int id) {
		WorldManager.Region r = WorldManager.getInstance().region(id);
		if (r != null) {
			chsName = r.name;
			adminCode = r.adminCode;
			bbox = new Rect(r.left, r.bottom, r.right, r.top);
			center = new Point(bbox.centerX(), bbox.centerY());
		}
	}
}
