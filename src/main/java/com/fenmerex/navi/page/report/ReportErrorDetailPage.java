/*
 * Declares the error-detail report page, a BaseReportDetailPage shown with
 * ReportErrorDetailViewer, whose annotation lookups go through a mixin from
 * ReportErrorDetailPageAspect.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportErrorDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

@PageSetting(value = ReportErrorDetailViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true, through = true)
public class ReportErrorDetailPage extends BaseReportDetailPage implements AnnotationMixin {
    private AnnotationMixin annotationMixin;

    @Override
    public java.lang.annotation.Annotation getAnnotation(Class annotationType) {
        // The mixin is built on the first lookup and reused afterwards; aspectOf throws
        // NoAspectBoundException if the aspect singleton could not be created.
        if (annotationMixin == null) {
            annotationMixin = com.fenmerex.navi.page.report.ReportErrorDetailPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }

}
