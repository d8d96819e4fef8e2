/*
 * Keeps one warning entry per city and refreshes it from a lookup result. After a refresh, a
 * warning that passes the filter sends a cycle event and adds a weather message.
 */
package com.fenmerex.navi.util.weather;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.utils.MessageUtils;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.core.EventManager;

import java.util.ArrayList;
import java.util.List;

public class WeatherWarnningArray {
    public List<SWeatherWarnning> list = new ArrayList<SWeatherWarnning>();
    public void add(SWeatherWarnning info) {
        list.add(info);
    }

    /**
     * A city that is not in list is ignored.
     */
    public void updateWarnning(WeatherWarnningInfo dbObject, int cityid) {
        SWeatherWarnning info = getInfo(cityid);
        if (info == null) {
            return;
        }
        // Status 2 is set only when there is no network connection and no record; every other case
        // is 0.
        if (!NetStatusManager.getInstance().isConnected() && dbObject == null) {
            info.requestStatus = 2;
        } else {
            info.requestStatus = 0;
        }
        if (dbObject != null) {
            // A clone is stored, so later changes to dbObject do not reach the cached description.
            info.description = dbObject.clone();
        } else {
            info.description = null;
        }
        // With status 0 and a null record, fliterWarning returns true, so no event or message goes
        // out.
        if (info.requestStatus == 0) {
            boolean fliterWarning = WeatherWarnningInfo.fliterWarning(info.description);
            if (fliterWarning) {
                return;
            }
            // The event is sent before the message is built, so listeners run before the message
            // list grows.
            EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_weather_warnning_change);
            SWarnningInfo warnningInfo = WeatherHelper.getInstance().getWeatherWarnning(info.description);
            MessageUtils.getInstance().addWeatherMessage(warnningInfo);
        }
    }

    /**
     * Linear scan that skips null slots; for duplicate city ids the first match wins, and no match
     * returns null.
     */
    public SWeatherWarnning getInfo(int cityid) {
        for (int i = 0; i < list.size(); i++) {
            SWeatherWarnning sInfo = list.get(i);
            if (sInfo == null) {
                continue;
            }
            if (sInfo.cityid == cityid) {
                return sInfo;
            }
        }
        return null;
    }
}
