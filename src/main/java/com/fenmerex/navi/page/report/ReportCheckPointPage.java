/*
 * Hosts the checkpoint report form and passes results from the pages it opens into its viewer. A
 * point result comes back as page data containing a Poi, and a photo result comes back with no
 * data. onPageResult branches first on null data, then on request code and RESULT_OK. Theme and
 * orientation use the same rules as the report detail pages.
 */
package com.fenmerex.navi.page.report;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportCheckPointViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(
        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, through = true, transparent = true,
        value = ReportCheckPointViewer.class
)
public class ReportCheckPointPage extends MainFragmentPage implements AnnotationMixin {
    /**
     * Request codes compared in onPageResult; they must stay distinct for the point and photo
     * branches to remain separate.
     */
    public static final int REQUEST_POI_FROM_REPORT_CHECK_POINT = 1;
    public static final int REQUEST_PHOTO_FROM_REPORT_CHECK_POINT = 2;
    private AnnotationMixin annotationMixin;

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> cls) {
        // 注解信息由切面提供，首次使用时创建
        if (annotationMixin == null) {
            // Created lazily on the first annotation query and kept for later ones.
            annotationMixin = ReportCheckPointPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(cls);
    }

    @Override
    public void setTheme() {
        setFullScreen(false);
        StatusBarUtil.setStatusMap(
                GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
    }

    @Override
    public void onPageResult(final int requestCode, int resultCode,
                             PageData returnPageData) {
        // The superclass processes the result first; the viewer updates follow.
        super.onPageResult(requestCode, resultCode, returnPageData);
        // Without returned data only the photo request counts: on RESULT_OK the viewer's
        // updatePhoto is called, and every other case returns with nothing done.
        if (returnPageData == null) {
            if (requestCode == REQUEST_PHOTO_FROM_REPORT_CHECK_POINT
                    && resultCode == Activity.RESULT_OK) {
                ((ReportCheckPointViewer) getViewer()).updatePhoto();
            }
            return;
        }
        if (requestCode == REQUEST_POI_FROM_REPORT_CHECK_POINT
                && resultCode == Activity.RESULT_OK) {
            //选点页面返回，当数据为空时表示未改变点信息。
            Poi poi = ((ReportChoosePointPage.ReportChoosePointPageData) returnPageData).getReturnPoiObj();

            if (poi != null) {
                ((ReportCheckPointViewer) getViewer()).updatePoi(poi);
            }
        }
    }

    @Override
    public ReportCheckPointPageData getPageData() {
        // Narrows the page data; opening the page with another PageData type makes this cast
        // throw.
        return (ReportCheckPointPageData) super.getPageData();
    }

    @Override
    public int getPageOrientation() {
        // With landscape support the user's rotation choice applies, otherwise the superclass
        // orientation.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return ActivityInfo.SCREEN_ORIENTATION_USER;
        } else {
            return super.getPageOrientation();
        }
    }

    /**
     * Stores a Poi under a fixed bundle key, the same key string used by the accident page data;
     * getResultPoi is null until setResultPoi runs.
     */
    public static class ReportCheckPointPageData extends PageData {

        /**
         * 选点页面返回的poi信息
         */
        public Poi getResultPoi() {
            return (Poi) getBundle().getSerializable(
                    "report_choose_point_result_for_poi");
        }

        /**
         * 选点页面返回的poi信息
         */
        public void setResultPoi(Poi poi) {
            getBundle().putSerializable("report_choose_point_result_for_poi",
                    poi);
        }
    }
}
