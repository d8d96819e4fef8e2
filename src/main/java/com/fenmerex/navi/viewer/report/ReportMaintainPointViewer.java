/*
 * Repair point report page. On top of the shared edit viewer, it adds a service content chosen
 * from a dialog, a shop name and an optional phone number. Submit checks the service first and the
 * shop name second, and builds the report only when both are present.
 */
package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmerex.navi.viewer.widget.dialog.ReportMaintainServiceDialog;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoRepairPoint;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;

/**
 * 维修点上报: 服务内容与店名必填, 电话可空。
 */
public class ReportMaintainPointViewer extends ReportEditBaseViewer {

    private TextView txt_service_content;
    private EditText et_shop;
    private EditText et_phone;
    /** -1: 未选择; 否则为服务内容对话框中的序号 */
    private int serviceContent = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fdnavi_fdreport_maintain_point;
    }

    @Override
    protected int getLandLayoutId() {
        return R.layout.fdnavi_fdreport_maintain_point_land;
    }

    @Override
    protected int getReportType() {
        return 104;
    }

    @Override
    protected void bindTypeViews(View view) {
        txt_service_content = (TextView) view.findViewById(R.id.txt_service_content);
        et_shop = (EditText) view.findViewById(R.id.et_shop);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        // Only the service button needs a click listener; the two text fields are read at submit.
        view.findViewById(R.id.btn_service_content).setOnClickListener(this);
    }

    @Override
    protected void onTypeClick(View v) {
        if (v.getId() == R.id.btn_service_content) {
            ReportMaintainServiceDialog dialog = new ReportMaintainServiceDialog();
            dialog.showDialog();
            // A selection stores the dialog index and shows the chosen text.
            dialog.setOnServiceSelectListener(new ReportMaintainServiceDialog.OnServiceSelectListener() {
                @Override
                public void OnServiceSelect(String str, int id) {
                    txt_service_content.setText(str);
                    serviceContent = id;
                }
            });
        }
    }

    @Override
    protected ReportInfoBase createReport() {
        // Checked before the shop name, so with both missing only the service toast appears.
        if (serviceContent == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_service_content);
            return null;
        }
        // Only an exactly empty name is refused, so spaces pass. Focus moves to the field so the
        // user can type straight away.
        if (et_shop.getText().toString().equals("")) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_shop_name);
            et_shop.requestFocus();
            return null;
        }
        ReportInfoRepairPoint repairPoint = new ReportInfoRepairPoint();
        repairPoint.setServerContent(serviceContent);
        repairPoint.setShopName(et_shop.getText().toString());
        // The phone number is saved as typed, and is empty if left blank.
        repairPoint.setContactNumber(et_phone.getText().toString());
        return repairPoint;
    }

    @Override
    protected void addReport(ReportInfoBase report) {
        // Unchecked cast; the report always comes from createReport above.
        ReportManage.nativeAddReportDataRepairPoint((ReportInfoRepairPoint) report);
    }
}
