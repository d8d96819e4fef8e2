/*
 * Declares the error-report page shown with ReportErrorViewer, and its page data, which keeps a
 * POI and a page type in the page bundle. Annotation lookups go through a mixin from
 * ReportErrorPageAspect that is built on first use. The page switches to landscape when
 * HmiCommondata reports landscape support.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportErrorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(value = ReportErrorViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true)
public class ReportErrorPage extends MainFragmentPage implements AnnotationMixin {
    private AnnotationMixin annotationMixin;

    /**
     * Page types stored through ReportErrorPageData.setPageType; DEFAULT is also what getPageType
     * returns when none was set.
     */
    public static final int PAGE_TYPE_DEFAULT = 0;
    public static final int PAGE_TYPE_ROUTE_ERROR = 1;
    public static final int PAGE_TYPE_RESTRICT_ERROR = 2;

    @Override
    public Annotation getAnnotation(Class declaredClass) {
        if (annotationMixin == null) {
            // Created once on the first lookup, then reused for every later call on this page.
            annotationMixin = ReportErrorPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(declaredClass);
    }

    @Override
    public ReportErrorPageData getPageData() {
        // Callers opening this page must pass a ReportErrorPageData, or this cast throws
        // ClassCastException.
        return (ReportErrorPageData) super.getPageData();
    }

    public static class ReportErrorPageData extends PageData {
        private final String REPORT_POI = "report_poi";
        private final String REPORT_ERROR_TYPE = "report_error_type";

        public Poi getReportPoi() {
            // Returns null when no POI was stored under this key.
            return (Poi) getBundle().getSerializable(REPORT_POI);
        }

        public void setReportPoi(Poi poi) {
            getBundle().putSerializable(REPORT_POI, poi);
        }

        /**
        * 当前页面类型
        */
        public int getPageType() {
            return getBundle().getInt(REPORT_ERROR_TYPE, PAGE_TYPE_DEFAULT);
        }

        public void setPageType(int page_type) {
            getBundle().putInt(REPORT_ERROR_TYPE, page_type);
        }
    }

    @Override
    public int getPageOrientation() {
        // Landscape support takes precedence; otherwise the base page decides the orientation.
        if (com.fenmerex.navi.util.commondata.HmiCommondata.getG_instance().isSupportLand()) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return super.getPageOrientation();
    }

}
