/*
 * Drive-report home screen with one entry per report category, each opening its entry page, plus a
 * feedback entry and a link to the list of the user's own reports. appear binds the widgets
 * whenever a new content view is built. It refreshes the report count whenever the page is
 * entered, returned to or rebuilt. The count row is shown only when ReportManage holds at least
 * one report. A ReportManage listener installed during binding moves to the report list page once
 * a sync finishes successfully.
 */
package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenmerex.navi.page.report.ReportAccidentPage;
import com.fenmerex.navi.page.report.ReportCheckPointPage;
import com.fenmerex.navi.page.report.ReportConstructionPage;
import com.fenmerex.navi.page.report.ReportDangerPage;
import com.fenmerex.navi.page.report.ReportFeedbackPage;
import com.fenmerex.navi.page.report.ReportJamPage;
import com.fenmerex.navi.page.report.ReportLimitAreaPage;
import com.fenmerex.navi.page.report.ReportLimitInfoPage;
import com.fenmerex.navi.page.report.ReportListPage;
import com.fenmerex.navi.page.report.ReportMaintainPointPage;
import com.fenmerex.navi.page.report.ReportTollStationPage;
import com.fenmerex.navi.page.report.ReportViolationPointPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportManage;

import java.util.ArrayList;

/**
 * 驾车上报主界面
 */
public class ReportMainViewer extends MyBaseViewer implements View.OnClickListener {
        /**
         * Category entries are bound as ViewGroups rather than buttons, and every one of them
         * routes its clicks through onClick.
         */
        private ViewGroup btn_back, btn_limit_info, btn_limit_area, btn_check_point,
                btn_maintain_point, btn_toll_station, btn_violation_point, btn_construction,
                btn_jam, btn_danger, btn_accident;
        private ImageButton btn_go_report_list;
        private Button btn_feedback;
        private TextView txt_report_click_detail, txt_report_num;
        /**
         * Container of the count text and the list link. It is hidden when no reports are stored.
         */
        private ViewGroup ll_go_report_list;

    /**
     * Unlike the list viewer, landscape gets its own layout. bindView looks up the same ids
     * whichever layout is active, so both layouts must contain all of them.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
             myViewerParam.value = R.layout.fdnavi_fdreport_main_pro;
             myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_main_land;
             myViewerParam.layoutCount = 2;
        } else {
             myViewerParam.value = R.layout.fdnavi_fdreport_main_pro;
             myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Widgets are rebound only for a new content view. The count is refreshed on every entry,
        // return or rebuild, so it reflects the store each time the page shows.
        if (isViewChange()) {
            bindView();
        }
        if (isGoing() || isBacking() || isViewChange()) {
            initData();
        }
    }

    private void bindView() {
        View rootView = getContentView();
        btn_back = (ViewGroup) rootView.findViewById(R.id.btn_back);
        btn_limit_info = (ViewGroup) rootView.findViewById(R.id.btn_limit_info);
        btn_limit_area = (ViewGroup) rootView.findViewById(R.id.btn_limit_area);
        btn_check_point = (ViewGroup) rootView.findViewById(R.id.btn_check_point);
        btn_maintain_point = (ViewGroup) rootView.findViewById(R.id.btn_maintain_point);
        btn_toll_station = (ViewGroup) rootView.findViewById(R.id.btn_toll_station);
        btn_violation_point = (ViewGroup) rootView.findViewById(R.id.btn_violation_point);
        btn_construction = (ViewGroup) rootView.findViewById(R.id.btn_construction);
        btn_jam = (ViewGroup) rootView.findViewById(R.id.btn_jam);
        btn_danger = (ViewGroup) rootView.findViewById(R.id.btn_danger);
        btn_accident = (ViewGroup) rootView.findViewById(R.id.btn_accident);
        ll_go_report_list = (ViewGroup) rootView.findViewById(R.id.ll_go_report_list);
        txt_report_click_detail = (TextView) rootView.findViewById(R.id.txt_report_click_detail);
        btn_go_report_list = (ImageButton) rootView.findViewById(R.id.btn_go_report_list);
        txt_report_num = (TextView) rootView.findViewById(R.id.txt_report_num);
        btn_feedback = (Button) rootView.findViewById(R.id.btn_feedback);
        btn_back.setOnClickListener(this);
        btn_limit_info.setOnClickListener(this);
        btn_limit_area.setOnClickListener(this);
        btn_check_point.setOnClickListener(this);
        btn_maintain_point.setOnClickListener(this);
        btn_toll_station.setOnClickListener(this);
        btn_violation_point.setOnClickListener(this);
        btn_go_report_list.setOnClickListener(this);
        btn_feedback.setOnClickListener(this);
        btn_construction.setOnClickListener(this);
        btn_jam.setOnClickListener(this);
        btn_danger.setOnClickListener(this);
        btn_accident.setOnClickListener(this);
        txt_report_click_detail.setOnClickListener(this);
        btn_go_report_list.setOnClickListener(this);
        // A successful sync result (type 4, code 0) opens the report list page. The list viewer
        // installs its own listener through the same setter when it starts an upload, and removes
        // it in onStop.
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {

            @Override
            public void NetResultCallback(int type, int resultCode,
                    ReportDelegateBack reportDelegateBack) {
                if (type == 4 && resultCode == 0) {
                    PageManager.go(new ReportListPage());
                }
            }
        });
    }

    /**
     * Reads the whole report store each time, so the count covers every stored report, whether
     * sent or not.
     */
    private void initData() {
        String txt = GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_report_check_detail);
        ArrayList<ReportInfoBase> resultList = ReportManage.nativeGetTotalData();
        // A null result and an empty one both hide the row. For example, three stored reports show
        // it with the text "您已上报3次".
        if (resultList != null && resultList.size() > 0) {
            ll_go_report_list.setVisibility(View.VISIBLE);
            int num = resultList.size();
            txt_report_num.setText("您已上报" + num + "次");
        } else {
            ll_go_report_list.setVisibility(View.GONE);
        }

    }

    /**
     * Dispatches by view id. The list arrow and the detail text both open the same list page. Back
     * uses PageManager.back, which returns to whatever page opened this one.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_limit_info) {
            goLimitInfoPage();
        } else if (v.getId() == R.id.btn_limit_area) {
            goLimitAreaPage();
        } else if (v.getId() == R.id.btn_check_point) {
            goCheckPointPage();
        } else if (v.getId() == R.id.btn_maintain_point) {
            goMaintainPointPage();
        } else if (v.getId() == R.id.btn_toll_station) {
            goTollStationPage();
        } else if (v.getId() == R.id.btn_violation_point) {
            goViolationPointPage();
        } else if (v.getId() == R.id.btn_go_report_list
                || v.getId() == R.id.txt_report_click_detail) {
            goMyReportPage();
        } else if (v.getId() == R.id.btn_feedback) {
            goFeedbackPage();
        } else if (v.getId() == R.id.btn_construction) {
            goConstructionPage();
        } else if (v.getId() == R.id.btn_jam) {
            goJamPage();
        } else if (v.getId() == R.id.btn_danger) {
            goDangerPage();
        } else if (v.getId() == R.id.btn_accident) {
            goAccidentPage();
        }
    }

    /**
     * Each go helper creates a fresh page instance with no page data and pushes it. The report
     * category is fixed by the page class alone.
     */
    private void goLimitInfoPage() {
        ReportLimitInfoPage page = new ReportLimitInfoPage();
        PageManager.go(page);
    }

    private void goLimitAreaPage() {
        ReportLimitAreaPage page = new ReportLimitAreaPage();
        PageManager.go(page);
    }

    private void goCheckPointPage() {
        ReportCheckPointPage page = new ReportCheckPointPage();
        PageManager.go(page);
    }

    private void goMaintainPointPage() {
        ReportMaintainPointPage page = new ReportMaintainPointPage();
        PageManager.go(page);
    }

    private void goTollStationPage() {
        ReportTollStationPage page = new ReportTollStationPage();
        PageManager.go(page);
    }

    private void goViolationPointPage() {
        ReportViolationPointPage page = new ReportViolationPointPage();
        PageManager.go(page);
    }

    /**
     * This is the same destination the sync listener opens after a successful upload.
     */
    private void goMyReportPage() {
        ReportListPage page = new ReportListPage();
        PageManager.go(page);
    }

    private void goFeedbackPage() {
        ReportFeedbackPage page = new ReportFeedbackPage();
        PageManager.go(page);
    }

    private void goConstructionPage() {
        ReportConstructionPage page = new ReportConstructionPage();
        PageManager.go(page);
    }

    private void goJamPage() {
        ReportJamPage page = new ReportJamPage();
        PageManager.go(page);
    }

    private void goDangerPage() {
        ReportDangerPage page = new ReportDangerPage();
        PageManager.go(page);
    }

    private void goAccidentPage() {
        ReportAccidentPage page = new ReportAccidentPage();
        PageManager.go(page);
    }
}
