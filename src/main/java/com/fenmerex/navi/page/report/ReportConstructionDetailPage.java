/*
 * Declares the construction report detail page, which gets its behaviour from BaseReportDetailPage
 * and adds only a PageSetting binding it to ReportConstructionDetailViewer as a transparent,
 * see-through portrait page. getAnnotation creates the mixin from
 * ReportConstructionDetailPageAspect on first use and reuses it afterwards.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportConstructionDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import java.lang.annotation.Annotation;

@PageSetting(value = ReportConstructionDetailViewer.class,
        transparent = true,
        through = true,
        orientation = Configuration.ORIENTATION_PORTRAIT)
public class ReportConstructionDetailPage extends BaseReportDetailPage implements AnnotationMixin {
    private AnnotationMixin annotationMixin;

    // annotation lookup is delegated to the mixin created by the page's aspect
    @Override
    public Annotation getAnnotation(Class c) {
        if (annotationMixin == null) {
            annotationMixin = ReportConstructionDetailPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }
}
