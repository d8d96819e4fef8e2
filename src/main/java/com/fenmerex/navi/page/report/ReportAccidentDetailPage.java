/*
 * Accident report detail page. It takes its theme, orientation and report data from the base
 * detail page, and answers annotation queries through a mixin that its aspect builds.
 */
package com.fenmerex.navi.page.report;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.report.ReportAccidentDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import java.lang.annotation.Annotation;

/**
 * 事故举报详情页面
 */
@PageSetting(
        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, through = true, transparent = true,
        value = ReportAccidentDetailViewer.class
)
public class ReportAccidentDetailPage extends BaseReportDetailPage implements AnnotationMixin {
    private AnnotationMixin annotationMixin;

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> cls) {
        // 注解信息由切面提供，首次使用时创建
        if (annotationMixin == null) {
            // Built on the first query and reused afterwards; aspectOf throws if the aspect
            // singleton failed to initialize.
            annotationMixin = ReportAccidentDetailPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(cls);
    }
}
