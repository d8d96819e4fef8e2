/*
 * Adapts the query library's inverse-geocode callback to onAddressFound. The queried point is
 * taken from the returned data. When the data object is null, the query has a null point and the
 * result's address is an empty string.
 */
package com.fenmerex.navi.util.decodelocation;

import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.android.query.inverse.impl.InverseGeocodeData;

/**
 * 把逆地理查询的结果转成 {@link #onAddressFound}: 查询(位置)与找到的地址。
 */
public abstract class InverseGeocodeAdapter implements OnInverseGeocodeListener {

    @Override
    public void onInverseGeocode(com.ellaza.android.query.inverse.InverseGeocodeResult result) {
        InverseGeocodeData data = result.getInverseGeocodeObject();
        onAddressFound(new InverseGeocodeQuery(data == null ? null : data.getPoint()), new InverseGeocodeResult(data));
    }

    public abstract void onAddressFound(InverseGeocodeQuery input, InverseGeocodeResult result);
}
