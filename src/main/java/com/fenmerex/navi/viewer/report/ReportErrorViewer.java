/*
 * Screen for reporting a map or route error, with up to four single-choice error-type buttons
 * whose labels depend on the page type, a description box and an optional contact box. When the
 * view is rebuilt, bindView runs before initData, because initData reads and relabels the buttons
 * that bindView looks up. The report position comes from the page data or, failing that, from an
 * asynchronous last-location lookup. On submit the input is checked and a ReportInfoErrorMessage
 * is filled and handed to ReportManage. A listener registered just before that call leaves the
 * page and toasts the outcome, and onStop unregisters it.
 */
package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmerex.navi.page.report.ReportErrorPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.TextCheckUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoErrorMessage;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;

public class ReportErrorViewer extends MyBaseViewer implements View.OnClickListener {
    private ViewGroup btn_back;
    private Button btn_type1;
    private Button btn_type2;
    private Button btn_type3;
    private Button btn_type4;
    private Button btn_report;
    private MyEditText et_input_phone;
    private MyEditText et_description;
    /**
     * The four type buttons in index order, filled in bindView; a button's position here is the
     * errorType value sent with the report.
     */
    private Button[] btnType = new Button[4];

    /**
     * Label tables per page type, where entry i labels btnType[i]. The route table has three
     * entries, so in page type 1 the fourth button stays hidden.
     */
    private final int[] typeStringDefault = {R.string.fdnavi_fd_report_error_type_1, R.string.fdnavi_fd_report_error_type_2,
            R.string.fdnavi_fd_report_error_type_3, R.string.fdnavi_fd_report_error_type_4};
    private final int[] typeStringRoute = {R.string.fdnavi_fd_report_error_route_type_1, R.string.fdnavi_fd_report_error_route_type_2,
            R.string.fdnavi_fd_report_error_route_type_3};
    private final int[] typeStringRestrict = {R.string.fdnavi_fd_report_error_restrict_type_1, R.string.fdnavi_fd_report_error_restrict_type_2,
            R.string.fdnavi_fd_report_error_restrict_type_3, R.string.fdnavi_fd_report_error_restrict_type_4};

    /**
     * Page type from the page data: 0 uses the default labels and is the only type that changes
     * the hint, 1 uses the route labels and 2 the restrict labels. Any other value leaves every
     * type button hidden.
     */
    private int pageType;
    private Poi reportPoi = null;
    /**
     * Index of the selected type button, 0 to 3. It starts at the first button and keeps its value
     * across rebuilds, since bindView reselects btnType[errorType].
     */
    private int errorType = 0;
    private String strErrorType;

    @Override
    protected void setMyViewerParam() {
        // Both orientations use the same layout; with landscape support it is also set as the
        // landscape content view and the layout count becomes 2.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdreport_error_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_error_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdreport_error_pro;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Views are rebound and data reloaded only when the base viewer reports a view change;
        // otherwise the existing views and state are kept.
        if (this.isViewChange()) {
            init();
        }
    }

    private void init() {
        this.bindView();
        this.initData();
    }

    private void initData() {
        ReportErrorPage.ReportErrorPageData pageData = (ReportErrorPage.ReportErrorPageData) this.getPageData();
        // Without a POI in the page data, the last location is fetched asynchronously and the
        // callback centres the map on it and stores it. Until that callback runs, reportPoi stays
        // null, and a report sent before then carries no position.
        if (pageData.getReportPoi() == null) {
            LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {

                @Override
                public void onEvent(Poi poi) {
                    MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
                    reportPoi = poi;
                }
            });
        } else {
            reportPoi = pageData.getReportPoi();
        }
        // This is read before setTypeButtonText relabels the buttons, so it holds the first
        // button's text as it stands at this point.
        strErrorType = btn_type1.getText().toString();
        pageType = pageData.getPageType();
        setTypeButtonText();
        // This must run after pageType is set, because the hint depends on it.
        updateEditViewHint();
    }

    private void setTypeButtonText() {
        // Hiding every button first lets a shorter label table leave the rest hidden. For example,
        // page type 1 shows buttons 0 to 2 and keeps button 3 gone.
        for (int i = 0; i < btnType.length; i++) {
            btnType[i].setVisibility(View.GONE);
        }
        if (pageType == 0) {
            for (int i = 0; i < typeStringDefault.length; i++) {
                btnType[i].setText(GlobalUtil.getResources().getString(typeStringDefault[i]));
                btnType[i].setVisibility(View.VISIBLE);
            }
        } else if (pageType == 1) {
            for (int i = 0; i < typeStringRoute.length; i++) {
                btnType[i].setText(GlobalUtil.getResources().getString(typeStringRoute[i]));
                btnType[i].setVisibility(View.VISIBLE);
            }
        } else if (pageType == 2) {
            for (int i = 0; i < typeStringRestrict.length; i++) {
                btnType[i].setText(GlobalUtil.getResources().getString(typeStringRestrict[i]));
                btnType[i].setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindView() {
        View contentView = this.getContentView();
        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        btn_type1 = (Button) contentView.findViewById(R.id.btn_error_type_1);
        btn_type2 = (Button) contentView.findViewById(R.id.btn_error_type_2);
        btn_type3 = (Button) contentView.findViewById(R.id.btn_error_type_3);
        btn_type4 = (Button) contentView.findViewById(R.id.btn_error_type_4);
        et_description = (MyEditText) contentView.findViewById(R.id.et_input_description);
        et_input_phone = (MyEditText) contentView.findViewById(R.id.et_input_phone);
        btn_report = (Button) contentView.findViewById(R.id.btn_report);

        btnType[0] = btn_type1;
        btnType[1] = btn_type2;
        btnType[2] = btn_type3;
        btnType[3] = btn_type4;
        // Restores the highlight for the current errorType. The listeners below send every click
        // to onClick.
        btnType[errorType].setSelected(true);

        btn_back.setOnClickListener(this);
        btn_type1.setOnClickListener(this);
        btn_type2.setOnClickListener(this);
        btn_type3.setOnClickListener(this);
        btn_type4.setOnClickListener(this);
        btn_report.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the four type buttons map to indices 0 to 3, matching btnType.
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_error_type_1) {
            onClickErrorTypeButton(0);
        } else if (v.getId() == R.id.btn_error_type_2) {
            onClickErrorTypeButton(1);
        } else if (v.getId() == R.id.btn_error_type_3) {
            onClickErrorTypeButton(2);
        } else if (v.getId() == R.id.btn_error_type_4) {
            onClickErrorTypeButton(3);
        } else if (v.getId() == R.id.btn_report) {
            onClickReportButton();
        }

    }

    /**
     * Single choice: the clicked button is selected and all others are deselected. Its label goes
     * into strErrorType before the hint is refreshed.
     */
    private void onClickErrorTypeButton(int index) {
        this.errorType = index;
        for (int i = 0; i < btnType.length; i++) {
            if (index == i) {
                btnType[i].setSelected(true);
                strErrorType = btnType[i].getText().toString();
            } else {
                btnType[i].setSelected(false);
            }
        }
        updateEditViewHint();
    }

    private void updateEditViewHint() {
        // In page type 0, error types 0 and 1 get hint3 appended to hint1, so errorType 1 gives
        // hint1+hint3 while errorType 2 gives hint1 alone. For other page types the description
        // keeps the hint it already has.
        if (pageType == 0) {
            if (errorType == 0 || errorType == 1) {
                et_description.setHint(ResourcesUtils.getString(R.string.fdnavi_fd_report_error_hint1) + ResourcesUtils.getString(R.string.fdnavi_fd_report_error_hint3));
            } else {
                et_description.setHint(ResourcesUtils.getString(R.string.fdnavi_fd_report_error_hint1));
            }
        }
    }

    private void onClickReportButton() {
        String phoneString = et_input_phone.getText().toString();
        // The description is checked on its trimmed length. Empty text gets one toast and 1 to 4
        // characters get another; for example, "  abc " trims to 3 and is refused. The untrimmed
        // text is what gets sent.
        if (et_description.getText().toString().trim().length() == 0) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_error_description));
            return;
        } else if (et_description.getText().toString().trim().length() < 5) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_error_description_1));
            return;
        }
        // Contact is optional: an empty string passes, but any other text must pass either the
        // email check or the phone-number check. If it fails, focus moves to the contact box and
        // nothing is sent.
        if (!phoneString.equals("") && !TextCheckUtils.isEmail(phoneString) && !TextCheckUtils.isPhoneNumberValid(phoneString)) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_error_contact_error));
            et_input_phone.requestFocus();
            return;
        }
        ReportInfoErrorMessage reportInfoErrorMessage = new ReportInfoErrorMessage();
        // Longitude, latitude and address are set only when a POI is known; otherwise the message
        // is sent without them.
        if (reportPoi != null) {
            reportInfoErrorMessage.setLon(reportPoi.getLon());
            reportInfoErrorMessage.setLat(reportPoi.getLat());
            reportInfoErrorMessage.setPosition(reportPoi.getAddress());
        }
        reportInfoErrorMessage.setContact(et_input_phone.getText().toString());
        reportInfoErrorMessage.setErrorType(errorType);
        reportInfoErrorMessage.setDetail(et_description.getText().toString());
        // The listener is registered before the native call so that it is in place for the result
        // callback.
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
            @Override
            public void NetResultCallback(int type, int resultCode, ReportDelegateBack reportInfoData) {
                // Result code 0 means the report was accepted. The page is popped and the toast
                // depends on connectivity, showing the network notice when offline. Any other code
                // also pops the page, but shows the network notice.
                if (resultCode == 0) {
                    PageManager.back();
                    if (!NetStatusManager.getInstance().isConnected()) {
                        ToastUtil.showToast(R.string.fdnavi_fd_toast_report_network);
                    } else {
                        ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_success));
                    }
                } else {
                    PageManager.back();
                    ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_toast_report_network));
                }
            }
        });
        ReportManage.nativeAddReportDataErrorMessage(reportInfoErrorMessage);
    }

    @Override
    public void onStop() {
        // Unregistering here stops a result that arrives after the page has stopped from popping a
        // page or showing a toast.
        super.onStop();
        ReportManage.removeReportManageListener();
    }

}
