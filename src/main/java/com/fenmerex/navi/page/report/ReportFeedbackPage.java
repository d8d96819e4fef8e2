/*
 * Declares the feedback report page shown with ReportFeedbackViewer, with page data that carries a
 * page type in its bundle. Annotation lookups go through a lazily built mixin from
 * ReportFeedbackPageAspect. Orientation becomes landscape when HmiCommondata reports landscape
 * support.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportFeedbackViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = ReportFeedbackViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true)
public class ReportFeedbackPage extends MainFragmentPage implements AnnotationMixin {
    private AnnotationMixin annotationMixin;

    /**
     * Values for ReportFeedbackPageData.setPageType; getPageType falls back to DEFAULT when
     * nothing was stored.
     */
    public static final int PAGE_TYPE_DEFAULT = 0;
    public static final int PAGE_TYPE_ROUTE_FEEDBACK = 1;

    @Override
    public Annotation getAnnotation(Class declaredClass) {
        // Built once on the first lookup; later lookups reuse the same mixin.
        if (annotationMixin == null) {
            annotationMixin = ReportFeedbackPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(declaredClass);
    }

    @Override
    public ReportFeedbackPageData getPageData() {
        // The page must be opened with a ReportFeedbackPageData, otherwise this cast throws
        // ClassCastException.
        return (ReportFeedbackPageData) super.getPageData();
    }

    public static class ReportFeedbackPageData extends PageData {
        private final String REPORT_POI = "report_poi";
        private final String REPORT_FEEDBACK_TYPE = "report_feedback_type";

        /**
        * 当前页面类型
        */
        public int getPageType() {
            return getBundle().getInt(REPORT_FEEDBACK_TYPE, PAGE_TYPE_DEFAULT);
        }

        public void setPageType(int page_type) {
            getBundle().putInt(REPORT_FEEDBACK_TYPE, page_type);
        }
    }

    @Override
    public int getPageOrientation() {
        // Landscape support wins; otherwise the base page decides.
        if (com.fenmerex.navi.util.commondata.HmiCommondata.getG_instance().isSupportLand()) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return super.getPageOrientation();
    }

}
