package com.ellaza.android.query.poisearch.response;

import com.ellaza.android.query.bean.Poi;
import com.ellaza.mapdal.PoiItem;

/**
 * 把检索引擎的 PoiItem 转成 Poi。
 */
public class RespMapper {

	/**
	 * @param category Poi 的类别（0 为普通 POI）
	 */
	public static Poi mapPoiItem(PoiItem item, int category) {
		Poi poi = Poi.poiItem2Poi(item);
		poi.setCategory(category);
		poi.setDistance(String.valueOf(item.distance));
		return poi;
	}
}
