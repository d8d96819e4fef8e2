/*
 * Supplies the jam detail layout and fills the jam type line from the report's type text;
 * everything else comes from the shared detail viewer.
 */
package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoJam;

/**
 * 拥堵上报详情: 拥堵类型
 */
public class ReportJamDetailViewer extends ReportDetailBaseViewer {

    @Override
    protected int getLayoutId() {
        return R.layout.fdnavi_fdreport_jam_detail;
    }

    /**
     * Unchecked cast: the report must be a jam report.
     */
    @Override
    protected void showTypeInfo(View view, ReportInfoBase report) {
        ((TextView) view.findViewById(R.id.txt_jam_type)).setText(((ReportInfoJam) report).getTypeString());
    }
}
