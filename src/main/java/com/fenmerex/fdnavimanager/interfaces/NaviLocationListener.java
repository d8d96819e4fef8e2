/*
 * Callback that receives each change of the navigation location point.
 */
package com.fenmerex.fdnavimanager.interfaces;

import com.fenmerex.fdnavimanager.bean.FDLocationEventInfo;

public interface NaviLocationListener {

    /**
     * 定位点变化
     */
    void onLocationChanged(FDLocationEventInfo event);

}
