/*
 * Supplies the accident detail layout to ReportDetailBaseViewer and fills its lane and type text
 * views. showTypeInfo casts the report to ReportInfoAccident, so it must be given only accident
 * reports; any other type throws ClassCastException.
 */
package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoAccident;

/**
 * 事故上报详情: 事故车道与事故类型
 */
public class ReportAccidentDetailViewer extends ReportDetailBaseViewer {

    @Override
    protected int getLayoutId() {
        return R.layout.fdnavi_fdreport_accident_detail;
    }

    @Override
    protected void showTypeInfo(View view, ReportInfoBase report) {
        ReportInfoAccident accident = (ReportInfoAccident) report;
        ((TextView) view.findViewById(R.id.txt_accident_lane)).setText(accident.getLaneString());
        ((TextView) view.findViewById(R.id.txt_accident_type)).setText(accident.getTypeString());
    }
}
