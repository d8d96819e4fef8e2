package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportTollStationPointDetailViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

/**
 * <p/>  上报收费站详情
 */
@PageSetting(
        value = ReportTollStationPointDetailViewer.class,
        orientation = Configuration.ORIENTATION_PORTRAIT,
        through = true,
        transparent = true
)
public class ReportTollStationDetailPage extends BaseReportDetailPage {

}
