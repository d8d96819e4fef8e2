/*
 * Supplies the danger detail layout and fills two text fields, lane and danger type, from the
 * report; the shared base viewer handles the rest of the detail page.
 */
package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoDanger;

/**
 * 危险上报详情: 车道与危险类型
 */
public class ReportDangerDetailViewer extends ReportDetailBaseViewer {

    @Override
    protected int getLayoutId() {
        return R.layout.fdnavi_fdreport_danger_detail;
    }

    @Override
    protected void showTypeInfo(View view, ReportInfoBase report) {
        // Cast unchecked: the page must hand over a danger report.
        ReportInfoDanger danger = (ReportInfoDanger) report;
        ((TextView) view.findViewById(R.id.txt_danger_lane)).setText(danger.getLaneString());
        ((TextView) view.findViewById(R.id.txt_danger_type)).setText(danger.getTypeString());
    }
}
