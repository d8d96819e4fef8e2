/*
 * Supplies the checkpoint detail layout to ReportDetailBaseViewer and fills the check type,
 * department and direction text views from the report. The report is cast to
 * ReportInfoCarCheckPoint, so only checkpoint reports may be passed; any other type throws
 * ClassCastException.
 */
package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoCarCheckPoint;

/**
 * 检查站上报详情: 检查类型、检查部门与方向
 */
public class ReportCheckPointDetailViewer extends ReportDetailBaseViewer {

    @Override
    protected int getLayoutId() {
        return R.layout.fdnavi_fdreport_check_point_detail;
    }

    @Override
    protected void showTypeInfo(View view, ReportInfoBase report) {
        ReportInfoCarCheckPoint checkPoint = (ReportInfoCarCheckPoint) report;
        ((TextView) view.findViewById(R.id.txt_type)).setText(checkPoint.getCheckTypeString());
        ((TextView) view.findViewById(R.id.txt_department)).setText(checkPoint.getCheckDepartmentString());
        ((TextView) view.findViewById(R.id.txt_direction)).setText(checkPoint.getCheckDirectionString());
    }
}
