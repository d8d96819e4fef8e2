/*
 * Jam report page. The shared edit viewer handles position, detail, photo and submit, and this
 * subclass adds a jam type chosen from a dialog. The chosen index is kept until submit, and submit
 * is refused with a toast until a type has been picked.
 */
package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.widget.TextView;

import com.fenmerex.navi.viewer.widget.dialog.ReportJamTypeDialog;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoJam;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;

/**
 * 拥堵上报
 */
public class ReportJamViewer extends ReportEditBaseViewer {

    private TextView txt_jam_type;
    /** -1: 未选择; 否则为拥堵类型对话框中的序号 */
    private int currentJamType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fdnavi_fdreport_jam;
    }

    @Override
    protected int getLandLayoutId() {
        return R.layout.fdnavi_fdreport_jam_land;
    }

    @Override
    protected int getReportType() {
        return 202;
    }

    @Override
    protected void bindTypeViews(View view) {
        txt_jam_type = (TextView) view.findViewById(R.id.txt_jam_type);
        // The jam type button reaches onTypeClick through the base click handler because its id is
        // not one of the shared ones.
        view.findViewById(R.id.btn_jam_type).setOnClickListener(this);
    }

    @Override
    protected void onTypeClick(View v) {
        if (v.getId() == R.id.btn_jam_type) {
            ReportJamTypeDialog dialog = new ReportJamTypeDialog();
            dialog.showDialog();
            // The listener is set after showDialog; a selection updates both the label and the
            // stored index.
            dialog.setOnTypeSelectListener(new ReportJamTypeDialog.OnTypeSelectListener() {
                @Override
                public void OnTypeSelect(String str, int id) {
                    txt_jam_type.setText(str);
                    currentJamType = id;
                }
            });
        }
    }

    @Override
    protected ReportInfoBase createReport() {
        if (currentJamType == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_jam);
            return null;
        }
        ReportInfoJam jam = new ReportInfoJam();
        // The dialog index is stored as the jam type without any change.
        jam.setJamType(currentJamType);
        return jam;
    }

    @Override
    protected void addReport(ReportInfoBase report) {
        ReportManage.nativeAddReportDataJam((ReportInfoJam) report);
    }
}
