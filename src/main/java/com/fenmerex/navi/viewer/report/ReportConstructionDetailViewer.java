/*
 * Supplies the construction detail layout and fills its influence line from the report's type
 * text; all other detail handling comes from the shared base viewer.
 */
package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoConstruct;

/**
 * 施工上报详情: 影响
 */
public class ReportConstructionDetailViewer extends ReportDetailBaseViewer {

    @Override
    protected int getLayoutId() {
        return R.layout.fdnavi_fdreport_construction_detail;
    }

    /**
     * The report is cast unchecked, so the page must have handed over a construction report.
     */
    @Override
    protected void showTypeInfo(View view, ReportInfoBase report) {
        ((TextView) view.findViewById(R.id.txt_construction_influence)).setText(((ReportInfoConstruct) report).getTypeString());
    }
}
