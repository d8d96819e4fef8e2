/*
 * Along-route result holding the engine's PoiItems. loadAllPoiList converts them to Poi objects on
 * each call, keeping their order.
 */
package com.ellaza.android.query.poisearch.response;

import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.poisearch.utils.EnumRespStatus;
import com.ellaza.mapdal.PoiItem;

import java.util.ArrayList;

/**
 * 沿途检索的结果：状态及找到的 POI（PoiItem 与对应的 Poi 顺序相同）。
 */
public class RespAlongRoutePoiSearch {

	private EnumRespStatus status;
	private ArrayList<PoiItem> poiItems;

	public RespAlongRoutePoiSearch(EnumRespStatus status, ArrayList<PoiItem> poiItems) {
		this.status = status;
		this.poiItems = poiItems;
	}

	public EnumRespStatus getStatus() {
		return status;
	}

	public ArrayList<PoiItem> loadAllPoiItemList() {
		return poiItems;
	}

	public ArrayList<Poi> loadAllPoiList() {
		ArrayList<Poi> pois = new ArrayList<Poi>();
		// poiItems must not be null here. A new list is built on every call.
		for (PoiItem item : poiItems) {
			// Category 0 marks an ordinary POI.
			pois.add(RespMapper.mapPoiItem(item, 0));
		}
		return pois;
	}
}
