/*
 * Supplies the layout and the type-specific part of the violation-point report detail:
 * showTypeInfo casts the report to ReportInfoViolationPoint and writes its reason string into
 * txt_reason.
 */
package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoViolationPoint;

/**
 * 违章高发点上报详情: 违章原因
 */
public class ReportViolationPointDetailViewer extends ReportDetailBaseViewer {

    @Override
    protected int getLayoutId() {
        return R.layout.fdnavi_fdreport_violation_point_detail;
    }

    @Override
    protected void showTypeInfo(View view, ReportInfoBase report) {
        ((TextView) view.findViewById(R.id.txt_reason)).setText(((ReportInfoViolationPoint) report).getViolationReasonString());
    }
}
