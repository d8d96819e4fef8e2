/*
 * Edits and submits a violation-point report in portrait and landscape layouts. bindTypeViews
 * wires the reason button, and onTypeClick opens the reason dialog, whose selection writes the
 * text into txt_reason and the index into reason. createReport builds a report only once a reason
 * has been chosen, and addReport hands that report to the native ReportManage call.
 */
package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.widget.TextView;

import com.fenmerex.navi.viewer.widget.dialog.ReportViolationPointReasonDialog;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoViolationPoint;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;

/**
 * 违章高发点上报
 */
public class ReportViolationPointViewer extends ReportEditBaseViewer {

    private TextView txt_reason;
    /** -1: 未选择; 否则为违章原因对话框中的序号 */
    private int reason = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fdnavi_fdreport_violation_point;
    }

    @Override
    protected int getLandLayoutId() {
        return R.layout.fdnavi_fdreport_violation_point_land;
    }

    @Override
    protected int getReportType() {
        return 106;
    }

    @Override
    protected void bindTypeViews(View view) {
        txt_reason = (TextView) view.findViewById(R.id.txt_reason);
        view.findViewById(R.id.btn_reason).setOnClickListener(this);
    }

    @Override
    protected void onTypeClick(View v) {
        if (v.getId() == R.id.btn_reason) {
            ReportViolationPointReasonDialog dialog = new ReportViolationPointReasonDialog();
            dialog.showDialog();
            // The listener is attached after showDialog, and a selection only arrives through it,
            // so reason stays -1 until the user picks an entry.
            dialog.setOnTypeSelectListener(new ReportViolationPointReasonDialog.OnTypeSelectListener() {
                @Override
                public void OnTypeSelect(String info, int index) {
                    txt_reason.setText(info);
                    reason = index;
                }
            });
        }
    }

    @Override
    protected ReportInfoBase createReport() {
        // With no reason chosen the user sees a toast, and null is returned instead of a report.
        if (reason == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_violation_point_reason);
            return null;
        }
        ReportInfoViolationPoint point = new ReportInfoViolationPoint();
        point.setViolationReason(reason);
        return point;
    }

    @Override
    protected void addReport(ReportInfoBase report) {
        // The cast holds for reports made by createReport, which only builds
        // ReportInfoViolationPoint.
        ReportManage.nativeAddReportDataViolationPoint((ReportInfoViolationPoint) report);
    }
}
