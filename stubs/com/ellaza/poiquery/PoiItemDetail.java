// Stand-in for PoiItemDetail of the maker's POI query engine (not obtainable): the details of a POI.
package com.ellaza.poiquery;

import android.graphics.Point;

import com.ellaza.mapdal.PoiItem;

public class PoiItemDetail {
	private final PoiItem mItem;

	PoiItemDetail(PoiItem item) {
		mItem = item;
	}

	public String getName() {
		return mItem.name;
	}

	public String getAddress() {
		return mItem.address;
	}

	public Point getPosition() {
		return new Point(mItem.position);
	}

	public Point getNaviPosition() {
		return new Point(mItem.entryPoint);
	}

	public int getCategory() {
		return mItem.typeId == null || mItem.typeId.length == 0 ? 0 : mItem.typeId[0];
	}
}
