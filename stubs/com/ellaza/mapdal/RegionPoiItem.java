// Stand-in for RegionPoiItem of the maker's native map data engine (not obtainable): a PoiItem that
// names an administrative region.
package com.ellaza.mapdal;

import android.graphics.Point;

public class RegionPoiItem extends PoiItem {
	public int adminCode;

	public RegionPoiItem(String name, Point position, int adminCode) {
		super(name, position, position);
		this.adminCode = adminCode;
	}

	@Override
	public boolean isKindOfRegion() {
		return true;
	}
}
