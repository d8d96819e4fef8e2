/*
 * A map view built on FDMMapView that ties the shared FDMapViewController's map manager to the
 * view's lifetime: its loader listeners are cleared when the view is destroyed. A private helper
 * can set the map and traffic data URL prefixes from UrlHelper.
 */
package com.fenmerex.sdk;

import android.content.Context;
import android.util.AttributeSet;

import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;
import com.ellaza.android.intermediate.map.FDMMapView;
import com.ellaza.android.mapbarmap.util.StringUtil;

public class FDMapView extends FDMMapView {
    public FDMapView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public FDMapView(Context context) {
        super(context);
    }

    /**
     * Map tiles use prefix slot 0 and traffic data uses slot 1; a null or empty URL leaves that
     * slot's existing prefix untouched.
     */
    private void loadUrl() {
        String mapUrl = UrlHelper.getInstance().getUrl(UrlType.TYPE_MAP);
        if (!StringUtil.isNull(mapUrl)) {
            FDMapViewController.getInstance().getMapManager().setDataUrlPrefix(0,
                    mapUrl);
        }
        String trafficUrl = UrlHelper.getInstance()
                .getUrl(UrlType.TYPE_TMC);
        if (!StringUtil.isNull(trafficUrl)) {
            FDMapViewController.getInstance().getMapManager().setDataUrlPrefix(1,
                    trafficUrl);
        }
    }


    @Override
    public void onDestroy() {
        // Listeners are cleared before the parent teardown runs, so the map manager holds no
        // callbacks into this view once it is gone.
        FDMapViewController.getInstance().getMapManager().cleanLoaderListener();
        super.onDestroy();
    }
}
