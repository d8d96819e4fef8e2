/*
 * Binds each report record into one row of a list: upload time as a date-and-minute string, type
 * name, position text, and an upload label shown only for records whose upset value is 101. The
 * base adapter calls convert per visible row and reuses holders, so each view is set on every
 * call.
 */
package com.fenmerex.navi.viewer.widget.reportlistwidget;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.report.ReportInfoBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReportListAdapter extends BaseQuickAdapter<ReportInfoBase, BaseViewHolder> {


    public ReportListAdapter(List<ReportInfoBase> list) {
        super(R.layout.fdnavi_fditem_report_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportInfoBase item) {
        long updatetime = item.getUpdatetime();
        // Update time is taken as seconds and multiplied by 1000 because Date takes milliseconds,
        // e.g. 1500 becomes 1500000.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String time = dateFormat.format(new Date(updatetime * 1000));
        helper.setText(R.id.item_time, time);
        helper.setText(R.id.item_type, item.getTypeName());
        helper.setText(R.id.item_addr, item.getPosition());
        // The label is made visible and filled for 101 and set to GONE otherwise, so a recycled
        // row never keeps an earlier record's label.
        if (item.getUpset()==101){
            helper.setGone(R.id.item_upload,true);
            helper.setText(R.id.item_upload, GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_upload));
        }else {
            helper.setGone(R.id.item_upload,false);
        }
    }
}
