/*
 * Shows the drive reports stored on the device in a list, opens a detail page for a tapped report,
 * and sends unsent reports to the server. Each time the view is built or returned to, initData
 * reads the full list from ReportManage, rebuilds the RecyclerView adapter and works out whether
 * the upload button may be pressed. The upload button installs a ReportManage listener and starts
 * a sync. The listener's result refreshes the list again, and onStop removes the listener. When
 * the store holds no reports, the viewer sends the user back to the main report page.
 */
package com.fenmerex.navi.viewer.report;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.report.ReportAccidentDetailPage;
import com.fenmerex.navi.page.report.ReportCheckPointDetailPage;
import com.fenmerex.navi.page.report.ReportConstructionDetailPage;
import com.fenmerex.navi.page.report.ReportDangerDetailPage;
import com.fenmerex.navi.page.report.ReportErrorDetailPage;
import com.fenmerex.navi.page.report.ReportJamDetailPage;
import com.fenmerex.navi.page.report.ReportLimitAreaDetailPage;
import com.fenmerex.navi.page.report.ReportLimitInfoDetailPage;
import com.fenmerex.navi.page.report.ReportMainPage;
import com.fenmerex.navi.page.report.ReportMaintainPointDetailPage;
import com.fenmerex.navi.page.report.ReportTollStationDetailPage;
import com.fenmerex.navi.page.report.ReportViolationPointDetailPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.widget.reportlistwidget.ReportListAdapter;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;

/**
 * 我的上报列表
 */
public class ReportListViewer extends MapBaseViewer implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private ViewGroup btn_back;
    private RecyclerView rv_list;
    private TextView txt_num;
    private Button btn_quick_report;
    /**
     * Created anew on every setReportList call, so it always wraps the resultList read at that
     * refresh.
     */
    private ReportListAdapter adapter;
    private int listStatus;
    private int pageNum = 0;
    /**
     * Replaced wholesale by initData with the list from ReportManage.nativeGetTotalData. Item
     * clicks index into it by position, so it must stay the same list the adapter shows.
     */
    private ArrayList<ReportInfoBase> resultList = new ArrayList<ReportInfoBase>();

    /**
     * Portrait and landscape both use the same list layout. layoutCount tells the base viewer how
     * many layouts are registered: 2 when landscape is supported, 1 otherwise.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
             myViewerParam.value = R.layout.fdnavi_fdreport_list_pro;
             myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_list_pro;
             myViewerParam.layoutCount = 2;
        } else {
             myViewerParam.value = R.layout.fdnavi_fdreport_list_pro;
             myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // A new content view needs its widgets bound before data can be shown. Coming back to this
        // page re-reads the store, so the list matches what is stored now.
        if (isViewChange()) {
            init();
        }
        if (isBacking()) {
            initData();
        }
    }

    private void init() {
        bindView();
        initData();
    }

    private void bindView() {
        View rootView = getContentView();
        btn_back = (ViewGroup) rootView.findViewById(R.id.btn_back);
        rv_list = (RecyclerView) rootView.findViewById(R.id.rv_list);
        txt_num = (TextView) rootView.findViewById(R.id.txt_num);
        btn_quick_report = (Button) rootView.findViewById(R.id.btn_quick_report);
        btn_back.setOnClickListener(this);
        btn_quick_report.setOnClickListener(this);
    }
    
    /**
     * Unregisters the sync listener that onBtnQuickReportClick installed, once the viewer stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        ReportManage.removeReportManageListener();
    }

    private void initData() {
        resultList = ReportManage.nativeGetTotalData();
        // With no stored reports there is nothing to list, so the user is sent back to the main
        // report page. The count label then keeps its old text, while the adapter and button state
        // below are still refreshed.
        if (resultList.size() == 0) {
            PageManager.back2Page(new ReportMainPage());
        } else {
            // Shows the count in parentheses; for example, 3 stored reports give "(3次)".
            txt_num.setText("(" + resultList.size() + "次" +  ")");
        }
        setReportList();
        updateBtnUploadState();
    }

    private void updateBtnUploadState() {
        // Upload is allowed only when at least one report has not been sent and the network is
        // connected. For example, a list holding a report whose upset is 101 enables the button
        // while online, and the same list disables it offline.
        if (getUnloadData() && NetStatusManager.getInstance().isConnected()) {
            btn_quick_report.setEnabled(true);
        } else {
            btn_quick_report.setEnabled(false);
        }
    }

    /**
     * 
     * @description 判断显示的数据是否有还未上传的
     * @return true：有未上传的数据 false：无未上传的数据
     */
    private boolean getUnloadData() {
        if (resultList == null || resultList.size() == 0) {
            return false;
        }
        // Stops at the first report whose upset flag equals 101, the value treated here as not yet
        // uploaded. Null and empty lists already returned false above.
        for (int i = 0; i < resultList.size(); i++) {
            if (resultList.get(i).getUpset() == 101) {
                return true; // true 代表 有未上传的数据
            }
        }
        return false;
    }

    private void setReportList() {
        // A fresh adapter and layout manager are attached on each refresh. The RecyclerView is
        // therefore rebuilt from the current resultList rather than updated in place.
        adapter = new ReportListAdapter(resultList);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(GlobalUtil.getContext());
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBack();
        } else if (v.getId() == R.id.btn_quick_report) {
            onBtnQuickReportClick();
        }
    }

    private void onBack() {
        PageManager.back2Page(new ReportMainPage());
    }

    /**
     * The listener is installed before the login check, so it stays registered even when the user
     * is not logged in and no sync starts.
     */
    private void onBtnQuickReportClick() {
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {

            @Override
            public void NetResultCallback(int type, int resultCode,
                    ReportDelegateBack reportDelegateBack) {
                // Type 4 with code 0 is the only outcome treated as a successful sync. Any other
                // type or code dismisses the loading dialog and shows the failure toast.
                if (type == 4 && resultCode == 0) {
                    Loading.dismiss();
                    // Reloading works out the button state again. The button ends up disabled only
                    // when no unsent reports remain or the network is down, and only then is the
                    // success toast shown. If some reports are still unsent while online, the
                    // button stays enabled and no toast appears.
                    initData();
                    if (!btn_quick_report.isEnabled()) {
                        ToastUtil.showToast(GlobalUtil.getResources().getString(
                                R.string.fdnavi_fd_report_success));
                    }
                } else {
                    Loading.dismiss();
                    ToastUtil.showToast(GlobalUtil.getResources().getString(
                            R.string.fdnavi_fd_report_fail));
                }
            }
        });
        
        HttpUtils.setUserIsNeedShowMergeDialog();
        // Only a logged-in user may sync. Otherwise a toast asks the user to log in and nothing is
        // sent.
        if (!UserCommondata.getG_instance().isG_user()) {
            ToastUtil.showToast(R.string.fdnavi_fd_login_first);
        } else {
            Loading.show(R.string.fdnavi_fd_report_toast);
            // The loading dialog shown above is dismissed only inside the listener callback, on
            // both success and failure.
            ReportManage.nativeDriveSynchronizeLocalAndNet();
        }
    }

    /**
     * Opens the detail page that matches the report's type code and hands the report over through
     * the page data. For example, type 202 opens the jam detail page and type 100 the checkpoint
     * page. A type code not listed here makes the click do nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int type = resultList.get(position).getType();
        ReportInfoBase reportBean = resultList.get(position);
        if (reportBean == null) {
            return;
        }
        if (type == 102) {
            ReportLimitInfoDetailPage page = new ReportLimitInfoDetailPage();
            page.getPageData().setReportBean(reportBean);
            PageManager.go(page);
        } else if (type == 103) {
            ReportLimitAreaDetailPage page = new ReportLimitAreaDetailPage();
            page.getPageData().setReportBean(reportBean);
            PageManager.go(page);
        } else if (type == 100) {
            ReportCheckPointDetailPage page = new ReportCheckPointDetailPage();
            page.getPageData().setReportBean(reportBean);
            PageManager.go(page);
        } else if (type == 104) {
            ReportMaintainPointDetailPage page = new ReportMaintainPointDetailPage();
            page.getPageData().setReportBean(reportBean);
            PageManager.go(page);
        } else if (type == 105) {
            ReportTollStationDetailPage page = new ReportTollStationDetailPage();
            page.getPageData().setReportBean(reportBean);
            PageManager.go(page);
        } else if (type == 106) {
            ReportViolationPointDetailPage page = new ReportViolationPointDetailPage();
            page.getPageData().setReportBean(reportBean);
            PageManager.go(page);
        } else if (type == 101) {
            ReportErrorDetailPage page = new ReportErrorDetailPage();
            page.getPageData().setReportBean(reportBean);
            PageManager.go(page);
        } else if (type == 201) {
            ReportConstructionDetailPage page = new ReportConstructionDetailPage();
            page.getPageData().setReportBean(reportBean);
            PageManager.go(page);
        } else if (type == 202) {
            ReportJamDetailPage page = new ReportJamDetailPage();
            page.getPageData().setReportBean(reportBean);
            PageManager.go(page);
        } else if (type == 203) {
            ReportDangerDetailPage page = new ReportDangerDetailPage();
            page.getPageData().setReportBean(reportBean);
            PageManager.go(page);
        } else if (type == 200) {
            ReportAccidentDetailPage page = new ReportAccidentDetailPage();
            page.getPageData().setReportBean(reportBean);
            PageManager.go(page);
        }
    }

    private void initLoginDialog() {
        CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
        dialog.setMessage(GlobalUtil.getContext().getResources()
                .getString(R.string.fdnavi_fd_report_login_tip));
        dialog.setCancelText(GlobalUtil.getContext().getResources()
                .getString(R.string.fdnavi_option_item_function_cancel));
        dialog.setConfirmText(GlobalUtil.getContext().getResources()
                .getString(R.string.fdnavi_voice_confirm_label));
        dialog.setTitle("");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                LoginPage page = new LoginPage();
                page.getPageData().getBundle().putBoolean("isReport", true);
                PageManager.go(page);
            }
        });
        dialog.setCancelClick(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

	@Override
	public void onLoadMoreRequested() {
	}

}
