package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportViolationPointDetailViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

/**
 * <p/>  上报违章点详情
 */
@PageSetting(
        value = ReportViolationPointDetailViewer.class,
        orientation = Configuration.ORIENTATION_PORTRAIT,
        through = true,
        transparent = true
)
public class ReportViolationPointDetailPage extends BaseReportDetailPage {

}
