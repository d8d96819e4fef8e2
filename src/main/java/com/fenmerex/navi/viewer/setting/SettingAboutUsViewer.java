/*
 * Shows the about screen. When its view changes, it binds the views, fills in the software
 * version, map version and review number, and sets the update button from the CheckUpdateModel
 * cached by SoftwareUpdateController. The button's label acts as its state. A click runs install()
 * when the label is the install-new string and update() otherwise. update() asks the server
 * through FDNaviApiUtils.checkAppVersion and relabels the button from the callback. Back, from the
 * button or the system key, either returns to the host through FDNaviController or pops the page
 * stack. Clicks inside the fast-click window are dropped.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.model.CheckUpdateModel;
import com.fenmerex.navi.model.MessageModel;
import com.fenmerex.navi.page.setting.SettingPrivacyPolicyPage;
import com.fenmerex.navi.page.setting.SettingTermsOfServicePage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.util.ProductChecker;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.updateapk.DownloadApkManager;
import com.fenmerex.navi.util.updateapk.UpdateApkManager;
import com.fenmerex.navi.util.version.VersionHelper;
import com.fenmerex.navi.utils.FDNaviApiUtils;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.MessageUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.sdk.FDNaviController;
import com.fenmerex.sdk.FDNaviEnterType;
import com.ellaza.android.controller.SoftwareUpdateController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.Utils;
import com.ellaza.android.widget.CustomDialog;

/**
 * 关于我们设置页
 **/
public class SettingAboutUsViewer extends MyBaseViewer implements View.OnClickListener {
    /**
     * The visible text of this button decides the next action, because onClick compares it with
     * the install-new string. initUpdate and both update() callbacks must set labels from the same
     * string resources.
     */
    private Button btn_version_update;
    private ImageView logo;
    private TextView tv_title;
    private ViewGroup btn_back;
    //软件版本
    private TextView txt_about_soft_version;
    //地图版本
    private TextView txt_about_map_version;
    //审图号
    private TextView txt_about_drawing_no;
    private Button btn_setting_about_service_terms;
    private Button btn_setting_about_privacy_policy;

    private Context context;

    /**
     * This string is filled in appear and shown as the software version.
     */
    private String version = "";
    private long lastClickTime = 0;
    private CustomDialog updateVersionDialog;
    /**
     * Holds the handle of the loading overlay opened by update(). Both callbacks use it to dismiss
     * that same overlay, and each call to update() overwrites it.
     */
    private int loadId;

    @Override
    protected void setMyViewerParam() {
        // If landscape is supported, a separate landscape layout is registered and layoutCount is
        // 2. Otherwise only the portrait layout is used and the count is 1.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_about_us_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_about_us_land;
            myViewerParam.layoutCount = 2;
        }
        else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_about_us_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Views, listeners and the update button state are refreshed only when the content view
        // changed, such as on first show or a layout switch. A return without a change keeps the
        // old bindings and skips initUpdate.
        if (isViewChange()) {
            context = getContext();
            View contentView = getContentView();
            btn_back = (ViewGroup) contentView.findViewById(R.id
                    .btn_back);
            txt_about_soft_version = (TextView) contentView.findViewById(R.id
                    .txt_about_soft_version);
            txt_about_map_version = (TextView) contentView.findViewById(R.id
                    .txt_about_map_version);
            txt_about_drawing_no = (TextView) contentView.findViewById(R.id
                    .txt_about_drawing_no);
            btn_setting_about_service_terms = (Button) contentView.findViewById(R.id
                    .btn_setting_about_service_terms);
            btn_version_update = (Button) contentView.findViewById(R.id
                    .btn_version_update);
            btn_setting_about_privacy_policy = (Button) contentView.findViewById(R.id
                    .btn_setting_about_privacy_policy);
            logo = (ImageView) contentView.findViewById(R.id.logo);
            tv_title = (TextView) contentView.findViewById(R.id.tv_title);

            btn_back.setOnClickListener(this);
            btn_setting_about_service_terms.setOnClickListener(this);
            btn_version_update.setOnClickListener(this);
            btn_setting_about_privacy_policy.setOnClickListener(this);
            // The title gets this listener only so that taps on it go through onClick, which
            // ignores them.
            tv_title.setOnClickListener(this);
            // 特定产品替换 logo
            if (ProductChecker.isSanyi()) {
                logo.setImageResource(R.drawable.fdnavi_pic_setting_fun_drive_portrait);
            }
            //应用版本号
            version = "T306_1.5.1.0.0";
            //设置导航版本号
            txt_about_soft_version.setText(version);
            //设置地图版本
            txt_about_map_version.setText("18Q1");
            //设置审图号
            txt_about_drawing_no.setText(VersionHelper.getInstance().getCensorshipNo());
            // This must run after the views are found, because it writes to btn_version_update.
            initUpdate();
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside the fast-click window are ignored for every button here.
        if (FDUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.tv_title) {
            // 标题点击不做处理
        }
        else if (v.getId() == R.id.btn_back) {
            back();
        }
        else if (v.getId() == R.id.btn_version_update) {
            // The label check is the only state used. For example, after initUpdate finds a local
            // package the label is the install-new string, so the tap goes to install().
            if (btn_version_update.getText().equals(ResourcesUtils.getString(R.string
                    .fdnavi_fd_install_new))) {
                install();
            }
            else {
                update();
            }
        }
        else if (v.getId() == R.id.btn_setting_about_service_terms) {
            PageManager.go(new SettingTermsOfServicePage());
        }
        else if (v.getId() == R.id.btn_setting_about_privacy_policy) {
            PageManager.go(new SettingPrivacyPolicyPage());
        }
    }

    @Override
    public boolean onBackPressed() {
        if (FDUtils.isFastClick()) {
            // True is returned even for a dropped fast click, so the system back key is always
            // consumed and never reaches the default handling.
            return true;
        }
        back();
        return true;
    }

    /**
     * 返回
     */
    private void back() {
        // When the navigator was entered as a settings child, backToOut hands control out of the
        // navigator instead of popping a page.
        if (FDNaviController.getInstance().getFdNaviEnterType() == FDNaviEnterType
                .FDNaviEnterType_SettingChild) {
            FDNaviController.getInstance().backToOut();
        }
        else {
            PageManager.back();
        }
    }

    /**
     * With no cached model, or a model with an empty path, no update is known, so the button is
     * disabled, labelled latest and hidden. Otherwise it is enabled and labelled install-new when
     * checkLocalFile accepts the model, or update when it does not.
     */
    private void initUpdate() {
        CheckUpdateModel checkUpdateModel = SoftwareUpdateController.InstanceHolder.softwareUpdateController
                .getCheckUpdateModel();
        if (checkUpdateModel == null || TextUtils.isEmpty(checkUpdateModel.getPath())) {
            btn_version_update.setEnabled(false);
            btn_version_update.setText(R.string.fdnavi_fd_setting_latest_version);
            btn_version_update.setVisibility(View.GONE);
            return;
        }
        if (UpdateApkManager.getInstance().checkLocalFile(checkUpdateModel)) {
            btn_version_update.setEnabled(true);
            btn_version_update.setText(R.string.fdnavi_fd_install_new);
        }
        else {
            btn_version_update.setEnabled(true);
            btn_version_update.setText(R.string.fdnavi_update);
        }
    }

    /**
     * Runs a fresh version check against the server and updates the button, message list and
     * dialog from the answer.
     */
    private void update() {
        // 正在下载安装包
        if (DownloadApkManager.getInstance().state == 1) {
            // A download in progress, shown by state 1, only produces a toast, and no loading
            // overlay or request is started.
            ToastUtil.showToast(R.string.fdnavi_fd_download_apk);
            return;
        }
        // Cancelling the overlay also cancels the pending API call, so a dismissed check never
        // reaches the callbacks' button changes.
        loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
            @Override
            public void onCancel() {
                FDNaviApiUtils.getInstance().cancelCall();
            }
        }, R.string.fdnavi_fd_version_info);
        // The running app's version name is sent with the product key, so the server can compare
        // it with the latest version.
        String versionName = Utils.getAppVersion(GlobalUtil.getMainActivity());
        FDNaviApiUtils.getInstance().checkAppVersion("T306_SDK_Andriod", versionName, new
                CommonPresenterListener<CheckUpdateModel>() {
            @Override
            public void onComplete(CheckUpdateModel checkUpdateModel) {
                // The button uses the same label rule as initUpdate, then an update message is
                // added and the update dialog is shown. The overlay is dismissed last.
                if (UpdateApkManager.getInstance().checkLocalFile(checkUpdateModel)) {
                    btn_version_update.setEnabled(true);
                    btn_version_update.setText(R.string.fdnavi_fd_install_new);
                }
                else {
                    btn_version_update.setEnabled(true);
                    btn_version_update.setText(R.string.fdnavi_update);
                }
                //添加更新消息
                MessageUtils.getInstance().addUpdateMessage();
                //显示更新版本
                UpdateApkManager.getInstance().showUpdateVersionDialog();
                Loading.dismiss(loadId);
            }

            @Override
            public void onFail(CheckUpdateModel checkUpdateModel) {
                // A failure is shown as already latest: the button is disabled, a toast is shown
                // and any stored system-update message is deleted.
                btn_version_update.setEnabled(false);
                btn_version_update.setText(R.string.fdnavi_fd_setting_latest_version);
                ToastUtil.showToast(R.string.fdnavi_fd_setting_latest_version);
                //删除本地消息
                MessageUtils.getInstance().deleteMessageByType(MessageModel.MessageType
                        .TYPE_SYSTEM_UPDATE);
                Loading.dismiss(loadId);
            }
        });
    }

    /**
     * Does nothing without a cached model. If checkLocalFileShowDialog returns true, the dialog it
     * showed handles the install. Otherwise update() runs a new check.
     */
    private void install() {
        CheckUpdateModel checkUpdateModel = SoftwareUpdateController.InstanceHolder.softwareUpdateController
                .getCheckUpdateModel();
        if (checkUpdateModel == null) {
            return;
        }
        if (UpdateApkManager.getInstance().checkLocalFileShowDialog(checkUpdateModel)) {
            return;
        }
        update();
    }

}
