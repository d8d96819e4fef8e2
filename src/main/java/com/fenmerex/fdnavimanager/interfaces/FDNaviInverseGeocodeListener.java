/*
 * Callback that receives a reverse-geocoding place result as an FDGenericEventInfo.
 */
package com.fenmerex.fdnavimanager.interfaces;

import com.fenmerex.fdnavimanager.bean.FDGenericEventInfo;

public interface FDNaviInverseGeocodeListener {
    /**
     * 请求成功
     *@param e 逆地理编码结果
     *
     */
    void onInverseGeocode(FDGenericEventInfo e);
}
