/*
 * Report detail page whose annotation queries are answered by a mixin from
 * ReportLimitInfoDetailPageAspect, giving a PageSetting that matches the viewer, orientation,
 * transparent and through declared here.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportLimitInfoDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import java.lang.annotation.Annotation;

@PageSetting(value = ReportLimitInfoDetailViewer.class,
		orientation = Configuration.ORIENTATION_PORTRAIT,
				transparent = true, through = true)
public class ReportLimitInfoDetailPage extends BaseReportDetailPage implements AnnotationMixin {
	private AnnotationMixin annotationMixin;

	@Override
	@SuppressWarnings({ "rawtypes" })
	public Annotation getAnnotation(Class annClass) {
		// Built on the first query and reused afterwards; a failed aspect initialization makes
		// aspectOf throw at this point.
		if (annotationMixin == null) {
			annotationMixin = ReportLimitInfoDetailPageAspect
					.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(annClass);
	}

}
