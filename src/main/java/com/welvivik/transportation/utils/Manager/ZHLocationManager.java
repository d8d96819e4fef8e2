/*
 * Holds the latest location and, at most once every 30 seconds, reverse-geocodes it through
 * FDNavimanager. An area-changed EventBus event is posted for the first result and whenever
 * province, city or area differs from the previous result. Setting the location to null drops the
 * previous result, so the next geocode counts as a first result again.
 */
package com.welvivik.transportation.utils.Manager;

import androidx.annotation.Nullable;

import com.welvivik.transportation.event.ZHInverseGeocodeMessageEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.model.ZHLocationInfo;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.fenmerex.fdnavimanager.bean.FDGenericEventInfo;
import com.fenmerex.fdnavimanager.interfaces.FDNaviInverseGeocodeListener;

import org.greenrobot.eventbus.EventBus;

public class ZHLocationManager {
    private ZHLocationInfo mLocationInfo;
    private String TAG = "ZHLocationManager";
    /**
     * Last reverse-geocode result, used as the baseline to detect an area change; it is null
     * before the first result and after setLocationInfo(null).
     */
    private FDGenericEventInfo mLastGenericInfo;
    /**
     * Time of the last geocode result in ms; 0 means none yet. It is not reset by
     * setLocationInfo(null).
     */
    private long mLastUpdateGenericInfoTimeStamp = 0;

    public static ZHLocationManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        private static final ZHLocationManager INSTANCE = new ZHLocationManager();
    }

    /**
     * 获取当前的定位信息，可能为null
     *
     * @return 当前的定位信息
     */
    @Nullable
    public ZHLocationInfo getLocationInfo() {
        return this.mLocationInfo;
    }

    /**
     * 设置当前的定位信息，设为null时清除上次的逆地理编码结果
     */
    public void setLocationInfo(ZHLocationInfo locationInfo) {
        this.mLocationInfo = locationInfo;
        if (this.mLocationInfo == null) {
            mLastGenericInfo = null;
        }
        // Throttled: a non-null location is stored every time but geocoded only when
        // isNeedInverseGeocode allows it.
        if (this.mLocationInfo != null && isNeedInverseGeocode()) {
            FDNavimanager.getInstance().inverseGeocode(locationInfo.getLon(), locationInfo.getLat(), new FDNaviInverseGeocodeListener() {
                @Override
                public void onInverseGeocode(FDGenericEventInfo info) {
                    // A field counts as changed only when the new value is non-null and differs,
                    // so a null province, city or area in the new result never fires the event.
                    if (mLastGenericInfo != null && info != null) {
                        if ((info.province != null && !info.province.equals(mLastGenericInfo.province))
                                || (info.city != null && !info.city.equals(mLastGenericInfo.city))
                                || (info.area != null && !info.area.equals(mLastGenericInfo.area))
                                ) {
                            sendAreaChanged();
                        }
                    }
                    // First result, or first after a reset, always fires, even if info itself is
                    // null.
                    if (mLastGenericInfo == null) {
                        sendAreaChanged();
                    }
                    // Stored whether or not it changed, so the next comparison is against the
                    // newest result.
                    mLastGenericInfo = info;
                    mLastUpdateGenericInfoTimeStamp = ZHDateTimeUtils.getSystemCurrentTimeMillis();
                }
            });
        }
    }

    private void sendAreaChanged() {
        ZHInverseGeocodeMessageEvent event = new ZHInverseGeocodeMessageEvent();
        event.setType(ZHMessageTypeConfig.ZH_MESSAGE_INVERSE_GEOCODE_AREA_CHANGED);
        event.setSuccess(true);
        EventBus.getDefault().post(event);
    }

    private boolean isNeedInverseGeocode() {
        // True if nothing was geocoded yet or 30 000 ms have passed. Last update at 100 000 and
        // now 125 000 gives 25 000, so false; math.abs also allows a new geocode if the clock
        // moved back by 30 s or more.
        if (mLastUpdateGenericInfoTimeStamp <= 0 || Math.abs(ZHDateTimeUtils.getSystemCurrentTimeMillis() - mLastUpdateGenericInfoTimeStamp) >= 30 * 1000) {
            return true;
        }
        return false;
    }
}
