/*
 * Callback for map click, long-press and POI events set through FDMapViewManager.
 */
package com.fenmerex.fdnavimanager.interfaces;

import com.fenmerex.fdnavimanager.bean.FDMapEventInfo;

public interface FDGenericListener {
    void onEvent(FDMapEventInfo event);
}
