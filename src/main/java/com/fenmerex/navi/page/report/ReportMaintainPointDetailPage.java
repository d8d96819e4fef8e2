/*
 * Declares the maintenance point detail page, which shows its viewer as a transparent page with
 * through set, taking all behavior from BaseReportDetailPage.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportMaintainPointDetailViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

@PageSetting(value = ReportMaintainPointDetailViewer.class, through = true, transparent = true, orientation = Configuration.ORIENTATION_PORTRAIT)
public class ReportMaintainPointDetailPage extends BaseReportDetailPage {

}
