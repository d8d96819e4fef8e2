/*
 * Hosts the construction report form shown by ReportConstructionViewer and takes the results of
 * the pages it opens. onPageResult handles two kinds of return: a photo result that arrives
 * without page data, and a chosen point that arrives as ReportChoosePointPageData. Each one is
 * handed to the viewer so it can refresh. Annotation lookups go through a mixin taken lazily from
 * ReportConstructionPageAspect, and the theme and orientation follow night style and landscape
 * support.
 */
package com.fenmerex.navi.page.report;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportConstructionViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(value = ReportConstructionViewer.class,
        transparent = true,
        through = true,
        orientation = Configuration.ORIENTATION_PORTRAIT)
public class ReportConstructionPage extends MainFragmentPage implements AnnotationMixin {
    /**
     * These are the request codes to pass when opening the point picker (1) or the photo step (2),
     * so that onPageResult can tell the two returns apart.
     */
    public final static int REQUEST_POI_FROM_REPORT_CONSTRUCTION = 1;
    public final static int REQUEST_PHOTO_FROM_REPORT_CONSTRUCTION = 2;
    private AnnotationMixin annotationMixin;

    // annotation lookup is delegated to the mixin created by the page's aspect
    @Override
    public Annotation getAnnotation(Class c) {
        if (annotationMixin == null) {
            annotationMixin = ReportConstructionPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }

    public static class ReportConstructionPageData extends PageData {
        /**
         * The Poi is stored under its own key here, while onPageResult reads the picker's result
         * through ReportChoosePointPageData.getReturnPoiObj and not through this getter.
         */
        private static final String REPORT_CHOOSE_POINT_RESULT_FOR_POI = "report_choose_point_result_for_poi";

        public Poi getResultPoi() {
            return (Poi) getBundle().getSerializable(REPORT_CHOOSE_POINT_RESULT_FOR_POI);
        }

        public void setResultPoi(Poi poi) {
            getBundle().putSerializable(REPORT_CHOOSE_POINT_RESULT_FOR_POI, poi);
        }
    }

    @Override
    public void setTheme() {
        setFullScreen(false);
        StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
    }

    @Override
    public void onPageResult(int requestCode, int resultCode, PageData pageData) {
        super.onPageResult(requestCode, resultCode, pageData);
        // A null result carries no data, so only the photo case can act: requestCode 2 with
        // RESULT_OK refreshes the photo, and anything else just returns.
        if (pageData == null) {
            if (requestCode == REQUEST_PHOTO_FROM_REPORT_CONSTRUCTION && resultCode == Activity.RESULT_OK) {
                ((ReportConstructionViewer) getViewer()).updatePhoto();
                return;
            } else {
                return;
            }
        }

        if (requestCode == REQUEST_POI_FROM_REPORT_CONSTRUCTION && resultCode == Activity.RESULT_OK) {
            // The returned data must be a ReportChoosePointPageData or the cast throws; a null Poi
            // leaves the viewer unchanged.
            Poi poi = ((ReportChoosePointPage.ReportChoosePointPageData) pageData).getReturnPoiObj();
            if (poi != null) {
                ((ReportConstructionViewer) getViewer()).updatePoi(poi);
            }
            return;
        } else {
            return;
        }

    }

    @Override
    public ReportConstructionPageData getPageData() {
        return (ReportConstructionPageData) super.getPageData();
    }

    @Override
    public int getPageOrientation() {
        if(HmiCommondata.getG_instance().isSupportLand()){
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return super.getPageOrientation();
    }
}
