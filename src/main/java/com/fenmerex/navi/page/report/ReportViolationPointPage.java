/*
 * Drives the violation point report screen. It clears full screen and sets the status bar to match
 * the map's night style. It routes results from the photo and point-selection pages into its
 * ReportViolationPointViewer, and it uses landscape when the device supports it. A result is
 * classified first by whether PageData came back, then by request code and RESULT_OK.
 */
package com.fenmerex.navi.page.report;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportViolationPointViewer;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

@PageSetting(
        value = ReportViolationPointViewer.class,
        orientation = Configuration.ORIENTATION_PORTRAIT,
        through = true,
        transparent = true
)

public class ReportViolationPointPage extends MainFragmentPage {
    /**
     * 请求照相
     */
    public static final int REQUEST_PHOTO_FROM_REPORT_VIOLATION_POINT = 2;
    /**
     * 请求poi
     */
    public static final int REQUEST_POI_FROM_REPORT_VIOLATION_POINT = 1;

    @Override
    public void setTheme() {
        setFullScreen(false);
        StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
    }

    @Override
    public void onPageResult(int resultCode, int responseCode, PageData data) {
        super.onPageResult(resultCode, responseCode, data);
        if (data == null) {
            // Photo results come back with no PageData, so only this branch sees them. Any other
            // null result is ignored.
            if (resultCode == REQUEST_PHOTO_FROM_REPORT_VIOLATION_POINT && responseCode == Activity.RESULT_OK) {
                ((ReportViolationPointViewer) getViewer()).updatePhoto();
            }
            return;
        }
        if (resultCode == REQUEST_POI_FROM_REPORT_VIOLATION_POINT && responseCode == Activity.RESULT_OK) {
            // For code 1 the data has to be a ReportChoosePointPageData, otherwise this cast
            // throws. A null point does not touch the viewer.
            Poi tempPoi = ((ReportChoosePointPage.ReportChoosePointPageData) data).getReturnPoiObj();
            if (tempPoi != null) {
                ((ReportViolationPointViewer) getViewer()).updatePoi(tempPoi);
            }
        }
    }

    public static class ReportViolationPageData extends PageData {
        /**
         * Until setResultPoi stores a Poi under this key in the bundle, getResultPoi yields null.
         */
        private static final String REPORT_CHOOSE_POINT_RESULT_FOR_POI = "report_choose_point_result_for_poi";
        public Poi getResultPoi() {
            return (Poi) getBundle().getSerializable(REPORT_CHOOSE_POINT_RESULT_FOR_POI);
        }
        public void setResultPoi(Poi object) {
            getBundle().putSerializable(REPORT_CHOOSE_POINT_RESULT_FOR_POI, object);
        }

    }

    @Override
    public ReportViolationPageData getPageData() {
        // This cast succeeds only when the page received a ReportViolationPageData.
        return (ReportViolationPageData) super.getPageData();
    }

    @Override
    public int getPageOrientation() {
        // When landscape is supported it wins over the annotation's portrait orientation.
        // Otherwise the superclass value is used.
        if(HmiCommondata.getG_instance().isSupportLand()){
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return super.getPageOrientation();
    }
}
