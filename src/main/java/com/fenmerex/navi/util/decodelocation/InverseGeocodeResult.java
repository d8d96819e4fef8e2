/*
 * Wraps the raw inverse-geocode data, which may be null, and exposes only its address text.
 */
package com.fenmerex.navi.util.decodelocation;

import com.ellaza.android.query.inverse.impl.InverseGeocodeData;

/**
 * 逆地理查询找到的地址。
 */
public class InverseGeocodeResult {

    private final InverseGeocodeData data;

    public InverseGeocodeResult(InverseGeocodeData data) {
        this.data = data;
    }

    /**
     * 地址文字; 没有查到地址时为空串。
     */
    public String getFormatedAddress() {
        return data == null || data.getAddress() == null ? "" : data.getAddress();
    }
}
