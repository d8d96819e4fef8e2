/*
 * Screen for sending general feedback, with a required suggestion box, an optional contact box,
 * six toggle buttons, and two view groups shown only when the page type is not 0. appear rebinds
 * the views and applies the page type when the base viewer reports a view change. On submit the
 * suggestion and contact are validated and passed to ReportManage.nativeAddFeedback. A listener
 * registered just before that call reports the result with a toast, and onStop unregisters it.
 */
package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmerex.navi.page.report.ReportFeedbackPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.utils.TextCheckUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;

public class ReportFeedbackViewer extends MyBaseViewer implements View.OnClickListener {

    private ViewGroup btn_back;
    private MyEditText txt_input_suggest;
    private MyEditText et_input_phone;
    private ViewGroup group_route_feedback1;
    private ViewGroup group_route_feedback2;
    private Button btn_report;
    private Button btn_feedback_type_1;
    private Button btn_feedback_type_2;
    private Button btn_feedback_type_3;
    private Button btn_feedback_type_4;
    private Button btn_feedback_type_5;
    private Button btn_feedback_type_6;
    /**
     * The six feedback type buttons in index order, filled in bindView and addressed by index in
     * onClickFeedbackTypeButton.
     */
    private Button[] btn_feedback_type = new Button[6];

    /**
     * Page type from the page data: 0 hides both route feedback groups, and any other value shows
     * them.
     */
    private int pageType;

    @Override
    protected void setMyViewerParam() {
        // Same layout in both orientations; with landscape support it is also set as the landscape
        // content view and the count becomes 2.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdreport_feedback_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_feedback_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdreport_feedback_pro;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Rebinding and applying the page type happen only when the base viewer reports a view
        // change.
        if (this.isViewChange()) {
            init();
        }
    }

    private void init() {
        // Views must be bound first, since the visibility calls below use the groups found there.
        this.bindView();

        ReportFeedbackPage.ReportFeedbackPageData pageData = (ReportFeedbackPage.ReportFeedbackPageData) this.getPageData();
        pageType = pageData.getPageType();
        if (pageType == 0) {
            group_route_feedback1.setVisibility(View.GONE);
            group_route_feedback2.setVisibility(View.GONE);
        } else {
            group_route_feedback1.setVisibility(View.VISIBLE);
            group_route_feedback2.setVisibility(View.VISIBLE);
        }
    }

    private void bindView() {
        View contentView = this.getContentView();

        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        btn_report = (Button) contentView.findViewById(R.id.btn_report);
        txt_input_suggest = (MyEditText) contentView.findViewById(R.id.txt_input_suggest);
        et_input_phone = (MyEditText) contentView.findViewById(R.id.et_input_phone);
        group_route_feedback1 = (ViewGroup) contentView.findViewById(R.id.group_route_feedback1);
        group_route_feedback2 = (ViewGroup) contentView.findViewById(R.id.group_route_feedback2);

        btn_feedback_type_1 = (Button) contentView.findViewById(R.id.btn_feedback_type_1);
        btn_feedback_type_2 = (Button) contentView.findViewById(R.id.btn_feedback_type_2);
        btn_feedback_type_3 = (Button) contentView.findViewById(R.id.btn_feedback_type_3);
        btn_feedback_type_4 = (Button) contentView.findViewById(R.id.btn_feedback_type_4);
        btn_feedback_type_5 = (Button) contentView.findViewById(R.id.btn_feedback_type_5);
        btn_feedback_type_6 = (Button) contentView.findViewById(R.id.btn_feedback_type_6);
        btn_feedback_type[0] = btn_feedback_type_1;
        btn_feedback_type[1] = btn_feedback_type_2;
        btn_feedback_type[2] = btn_feedback_type_3;
        btn_feedback_type[3] = btn_feedback_type_4;
        btn_feedback_type[4] = btn_feedback_type_5;
        btn_feedback_type[5] = btn_feedback_type_6;

        btn_report.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_feedback_type_1.setOnClickListener(this);
        btn_feedback_type_2.setOnClickListener(this);
        btn_feedback_type_3.setOnClickListener(this);
        btn_feedback_type_4.setOnClickListener(this);
        btn_feedback_type_5.setOnClickListener(this);
        btn_feedback_type_6.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; type buttons 1 to 6 map to indices 0 to 5.
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_report) {
            onClickReportButton();
        } else if (v.getId() == R.id.btn_feedback_type_1) {
            onClickFeedbackTypeButton(0);
        } else if (v.getId() == R.id.btn_feedback_type_2) {
            onClickFeedbackTypeButton(1);
        } else if (v.getId() == R.id.btn_feedback_type_3) {
            onClickFeedbackTypeButton(2);
        } else if (v.getId() == R.id.btn_feedback_type_4) {
            onClickFeedbackTypeButton(3);
        } else if (v.getId() == R.id.btn_feedback_type_5) {
            onClickFeedbackTypeButton(4);
        } else if (v.getId() == R.id.btn_feedback_type_6) {
            onClickFeedbackTypeButton(5);
        }

    }

    private void onClickReportButton() {
        String phoneString = et_input_phone.getText().toString();
        // Only an empty or all-whitespace suggestion is refused. Any non-blank text, however
        // short, is accepted and sent untrimmed.
        if (txt_input_suggest.getText().toString().trim().length() == 0) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_feedBack_suggest));
            return;
        }

        // Contact is optional: an empty string passes, and any other text must pass the email
        // check or the phone-number check. If it fails, focus moves to the contact box and nothing
        // is sent.
        if (!phoneString.equals("") && !TextCheckUtils.isEmail(phoneString) && !TextCheckUtils.isPhoneNumberValid(phoneString)) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_error_contact_error));
            et_input_phone.requestFocus();
            return;
        }
        // Registered just before the native call so that the result is delivered here; onStop
        // removes it.
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
            @Override
            public void NetResultCallback(int type, int resultCode, ReportDelegateBack reportInfoData) {

                // Code 0 leaves the page and toasts success, or shows the network notice when
                // offline. Any other code keeps the user on the page with a failure toast, so the
                // same input can be sent again.
                if (resultCode == 0) {
                    PageManager.back();
                    if (!NetStatusManager.getInstance().isConnected()) {
                        ToastUtil.showToast(R.string.fdnavi_fd_toast_report_network);
                    } else {
                        ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_feedback_success));
                    }
                } else {
                    ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_feedback_fail));
                }
            }
        });
        ReportManage.nativeAddFeedback(txt_input_suggest.getText().toString(), et_input_phone.getText().toString());
    }

    @Override
    public void onStop() {
        // Removing the listener stops a late result from popping a page or showing a toast after
        // this viewer has stopped.
        super.onStop();
        ReportManage.removeReportManageListener();
    }

    /**
     * Each button toggles on its own, so several types can be selected at once. Clicking a
     * selected button clears it, so two clicks on index 2 leave it unselected.
     */
    private void onClickFeedbackTypeButton(int index) {
        for (int i = 0; i < btn_feedback_type.length; i++) {
            if (index == i) {
                if (btn_feedback_type[i].isSelected()) {
                    btn_feedback_type[i].setSelected(false);
                } else {
                    btn_feedback_type[i].setSelected(true);
                }
            }
        }
    }

}
