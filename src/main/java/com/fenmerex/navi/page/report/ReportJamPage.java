/*
 * Declares the jam report page shown with ReportJamViewer and handles results from the pages it
 * opens. A chosen POI arrives as ReportChoosePointPageData and is pushed into the viewer, while an
 * OK photo result with no data only asks the viewer to refresh its photo. Annotation lookups go
 * through a lazily built mixin from ReportJamPageAspect. Orientation becomes landscape when
 * HmiCommondata supports it.
 */
package com.fenmerex.navi.page.report;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportJamViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(value = ReportJamViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, through = true, transparent = true)
public class ReportJamPage extends MainFragmentPage implements AnnotationMixin {
    private AnnotationMixin annotationMixin;


    /**
     * Request codes that tell onPageResult whether a result belongs to the POI choice or to the
     * photo request.
     */
    public static final int REQUEST_POI_FROM_REPORT_JAM = 1;
    public static final int REQUEST_PHOTO_FROM_REPORT_JAM = 2;

    @Override
    public Annotation getAnnotation(Class declaredClass) {
        if (annotationMixin == null) {
            annotationMixin = ReportJamPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(declaredClass);
    }

    @Override
    public void setTheme() {
        setFullScreen(false);
        // Status bar styling follows the map's current night-style flag and is applied to the main
        // activity.
        StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
    }




    @Override
    public void onPageResult(int requestCode, int resultCode, PageData data) {
        super.onPageResult(requestCode, resultCode, data);

        // With no data, only an OK photo result has an effect: the viewer reloads its photo, and
        // every other null result is ignored.
        if (data == null) {
            if (requestCode == REQUEST_PHOTO_FROM_REPORT_JAM && resultCode == Activity.RESULT_OK) {
                ((ReportJamViewer) getViewer()).updatePhoto();
                return;
            }
            return;
        }

        // For an OK POI result the data must be a ReportChoosePointPageData or the cast throws; a
        // null returned POI leaves the viewer unchanged.
        if (requestCode == REQUEST_POI_FROM_REPORT_JAM && resultCode == Activity.RESULT_OK) {
            ReportChoosePointPage.ReportChoosePointPageData result_data = (ReportChoosePointPage.ReportChoosePointPageData) data;
            Poi poi = result_data.getReturnPoiObj();
            if (poi != null) {
                ((ReportJamViewer) getViewer()).updatePoi(poi);
            }
            return;
        }

    }

    @Override
    public ReportJamPageData getPageData() {
        // Requires the page to be opened with a ReportJamPageData; any other type fails this cast.
        return (ReportJamPageData) super.getPageData();
    }

    @Override
    public int getPageOrientation() {
        if (com.fenmerex.navi.util.commondata.HmiCommondata.getG_instance().isSupportLand()) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return super.getPageOrientation();
    }

    public static class ReportJamPageData extends PageData {

        public Poi getResultPoi() {
            // Returns null when no result POI was stored under this key.
            return (Poi) getBundle().getSerializable("report_choose_point_result_for_poi");
        }

        public void setResultPoi(Poi poi) {
            getBundle().putSerializable("report_choose_point_result_for_poi", poi);
        }
    }

}
