package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

/**
 * 逆地理结果回调: 收到的 Poi 已是按查询点生成、写回面板的那个点。
 */
public interface PoiObjInverseGeocodeListener {
	void onInverseGeocode(Poi poi);
}
