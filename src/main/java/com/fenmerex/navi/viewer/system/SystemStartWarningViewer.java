/*
 * Start-up disclaimer that must be scrolled to the bottom and agreed to before the map can be
 * opened. The agree row and the go button start disabled, and reaching the bottom of the scroll
 * view enables the row. Tapping the row toggles the agree check, and go is enabled only while that
 * check is selected. Go clears the first-start disclaimer preference and completes the
 * DisclaimerTask, exit quits the app, and back toggles an exit dialog.
 */
package com.fenmerex.navi.viewer.system;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.BottomScrollView;
import com.fenmerex.navi.viewer.widget.dialog.ExitAppOrNaviDialogHelper;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.task.DisclaimerTask;
import com.ellaza.android.task.TaskManager;

/**
 * 免责声明
 *
 */
public class SystemStartWarningViewer extends MyBaseViewer implements View.OnClickListener {

    private Button check_agree;
    private Button btn_exit;
    private Button btn_go_map;
    private BottomScrollView scroll;
    /**
     * Becomes true the first time the bottom is reached and is never cleared, so scrolling back up
     * keeps the agreement controls enabled.
     */
    private boolean isScrollToBottom = false;
    private ViewGroup lay_check;
    private TextView txt_agree;
    private ExitAppOrNaviDialogHelper exitAppOrNaviDialog;// 退出APP

    @Override
    protected void setMyViewerParam() {
        // Both branches use the portrait layout; with landscape support it is also registered as
        // the landscape layout, and two layouts are counted.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsys_start_warning_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsys_start_warning_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsys_start_warning_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isInitView()) {
            bindView();
            exitAppOrNaviDialog = new ExitAppOrNaviDialogHelper(
                    false);
            // The row and the go button start locked until the scroll listener reports the bottom.
            lay_check.setEnabled(false);
            btn_go_map.setEnabled(false);
        }

    }

    private void bindView() {
        View view = getContentView();
        check_agree = (Button) view.findViewById(R.id.check_agree);
        btn_exit = (Button) view.findViewById(R.id.btn_exit);
        btn_go_map = (Button) view.findViewById(R.id.btn_go_map);
        scroll = (BottomScrollView) view.findViewById(R.id.scroll);
        lay_check = (ViewGroup) view.findViewById(R.id.lay_check);
        txt_agree = (TextView) view.findViewById(R.id.txt_agree);
        btn_exit.setOnClickListener(this);
        btn_go_map.setOnClickListener(this);
        lay_check.setOnClickListener(this);
        scroll.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {

            @Override
            public void onScrollBottomListener(boolean isBottom) {

                if (isBottom) {
                    isScrollToBottom = true;
                    lay_check.setEnabled(true);
                    check_agree.setEnabled(true);
                    txt_agree.setEnabled(true);
                } else {
                    // A not-at-bottom callback after the bottom was once reached re-enables the
                    // controls instead of locking them again.
                    if (isScrollToBottom) {
                        lay_check.setEnabled(true);
                        check_agree.setEnabled(true);
                        txt_agree.setEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_exit) {
            NaviStatusController.InstanceHolder.naviStatusController
                    .exitApp();
        } else if (v.getId() == R.id.btn_go_map) {
            // The preference is cleared before the task is completed.
            PreferencesConfig.FIRST_START_DISCLAIMER.set(false);
            checkFirstGuide();
        } else if (v.getId() == R.id.lay_check) {
            // The button's selected state serves as the agreement flag; go follows it, so
            // unchecking disables go again.
            check_agree.setSelected(!(check_agree.isSelected()));
            btn_go_map.setEnabled(check_agree.isSelected());
        }
    }

    public void checkFirstGuide() {
        TaskManager.getInstance().getTask(DisclaimerTask.class)
                .complate();
    }

    @Override
    public boolean onBackPressed() {

        // Back never leaves this screen: it either shows the exit dialog or dismisses it.
        if (null != exitAppOrNaviDialog) {

            if (!exitAppOrNaviDialog.isShowing()) {
                exitAppOrNaviDialog.showDialog();
            } else {
                exitAppOrNaviDialog.dismissDialog();
            }
        }
        return true;
    }
}
