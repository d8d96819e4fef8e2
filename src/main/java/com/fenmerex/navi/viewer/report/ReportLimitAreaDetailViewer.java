/*
 * Supplies the limit area detail layout and fills two lines: the area size in metres and the daily
 * period, built from the start and end hours and minutes.
 */
package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoLimitRegion;
import com.ellaza.android.util.TimeUtils;

/**
 * 限行区域上报详情: 区域的宽、高(米)与每天的限行时段。
 */
public class ReportLimitAreaDetailViewer extends ReportDetailBaseViewer {

    @Override
    protected int getLayoutId() {
        return R.layout.fdnavi_fdreport_limit_area_detail;
    }

    /**
     * The period reads like "07:00-19:30", hours and minutes padded to two digits.
     */
    @Override
    protected void showTypeInfo(View view, ReportInfoBase report) {
        // Unchecked cast. The size reads width first, then height, with the values printed as
        // stored: a width of 30 and a height of 20 give 30米 × 20米.
        ReportInfoLimitRegion region = (ReportInfoLimitRegion) report;
        ((TextView) view.findViewById(R.id.txt_limit_area)).setText(region.getWidth() + "米 × " + region.getHeight() + "米");
        ((TextView) view.findViewById(R.id.txt_choose_time)).setText(
                TimeUtils.formatTime1(region.getStartTimeHour()) + ":" + TimeUtils.formatTime1(region.getStartTimeMin())
                        + "-" + TimeUtils.formatTime1(region.getEndTimeHour()) + ":" + TimeUtils.formatTime1(region.getEndTimeMin()));
    }
}
