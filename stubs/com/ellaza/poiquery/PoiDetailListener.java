// Stand-in for PoiDetailListener of the maker's POI query engine (not obtainable): the full set of
// callbacks of a detail query.
package com.ellaza.poiquery;

import com.ellaza.mapdal.PoiItem;

public abstract class PoiDetailListener {
	public abstract void onPoiDetailSearchDesFinished(PoiItemDetail detail);

	public abstract void onPoiDetailSearchChildrenAdded(PoiDetailLabel label, PoiItemDetail detail, PoiItem rawPoiItem,
			String itemJson);

	public abstract void onPoiDetailSearchAllAdded(PoiDetailResult result, int showLayer);

	public abstract void onPoiDetailSearchAllFinished();

	public abstract void onPoiDetailLabelAdded(PoiDetailLabel label);

	public abstract void onPoiDetailEmpty();

	public abstract void onPoiDetailNetError();

	public abstract void onPoiDetailParseError();

	public abstract void onPoiDetailServerError();

	public abstract void onPoiDetailCancel();
}
