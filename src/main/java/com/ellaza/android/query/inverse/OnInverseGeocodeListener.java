/*
 * Callback interface through which a reverse-geocoding lookup delivers its result.
 */
package com.ellaza.android.query.inverse;

/**
 * 逆地理查询结果监听。
 */
public interface OnInverseGeocodeListener {
	void onInverseGeocode(InverseGeocodeResult result);
}
