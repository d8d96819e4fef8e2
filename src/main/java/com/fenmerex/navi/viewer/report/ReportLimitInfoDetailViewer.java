/*
 * Supplies the limit detail layout and shows the height, width and weight limits, each on its own
 * row, through one helper that either fills a row or hides it.
 */
package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoLimitInfo;

/**
 * 限高限宽限重上报详情: 只显示上报了的限制, 0 为未上报。
 */
public class ReportLimitInfoDetailViewer extends ReportDetailBaseViewer {

    @Override
    protected int getLayoutId() {
        return R.layout.fdnavi_fdreport_limit_info_detail;
    }

    @Override
    protected void showTypeInfo(View view, ReportInfoBase report) {
        ReportInfoLimitInfo limitInfo = (ReportInfoLimitInfo) report;
        // The test is greater than zero, so a value of 0 or below hides its row; each value is
        // joined to its unit as stored.
        showLimit(view.findViewById(R.id.ll_height), (TextView) view.findViewById(R.id.txt_height),
                limitInfo.getLimitHeigh() > 0, limitInfo.getLimitHeigh() + "米");
        showLimit(view.findViewById(R.id.ll_width), (TextView) view.findViewById(R.id.txt_width),
                limitInfo.getLimitWide() > 0, limitInfo.getLimitWide() + "米");
        showLimit(view.findViewById(R.id.ll_weight), (TextView) view.findViewById(R.id.txt_weight),
                limitInfo.getLimitWeight() > 0, limitInfo.getLimitWeight() + "吨");
    }

    /**
     * A row is only ever hidden here, never made visible, so it shows only if the layout leaves it
     * visible.
     */
    private void showLimit(View row, TextView text, boolean reported, String value) {
        if (reported) {
            text.setText(value);
        } else {
            row.setVisibility(View.GONE);
        }
    }
}
