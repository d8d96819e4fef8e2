/*
 * Builds the "my center" tab: a data-bound layout sends each row click through onClick to a
 * handler, and most handlers check login (some also driver authentication) before opening a page
 * with startFromTab. The header state is computed in setUserStatus from ZHLoginManager and
 * ZHDriverManager. It is recomputed whenever a login or driver-query event arrives over EventBus,
 * which is registered in onCreate. Logout and account cancellation go through a confirm dialog
 * that shows a loading tip, and the matching ZHLoginEvent later dismisses that tip. A one-time
 * help overlay appears under the authenticate button when the header ends in the need-authenticate
 * state.
 */
package com.welvivik.transportation.modules.appcenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.BaseTableChildFragment;
import com.welvivik.transportation.databinding.FragmentMyCenterBinding;
import com.welvivik.transportation.dialog.ZHCustomDialog;
import com.welvivik.transportation.event.ZHDriverQueryEvent;
import com.welvivik.transportation.event.ZHLoginEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.modules.captain.VehicleCaptainAuthFragment;
import com.welvivik.transportation.modules.captain.VehicleCaptainManagerFragment;
import com.welvivik.transportation.modules.driver.DriverAuthenticateFragment;
import com.welvivik.transportation.modules.driver.manager.ZHDriverManager;
import com.welvivik.transportation.modules.feedback.FeedbackListFragment;
import com.welvivik.transportation.modules.income.MyWalletFragment;
import com.welvivik.transportation.modules.login.LoginChgPasswordFragment;
import com.welvivik.transportation.modules.login.LoginMainFragment;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.login.model.LoginResponseBean;
import com.welvivik.transportation.modules.vehicle.VehicleManagerFragment;
import com.welvivik.transportation.modules.vehicle.model.UserAuthInfoBean;
import com.welvivik.transportation.modules.waybill.WaybillComplainListFragment;
import com.welvivik.transportation.utils.Manager.ZHHelperManger;
import com.welvivik.transportation.utils.ZHAppUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHLayoutUtils;
import com.welvivik.transportation.utils.ZHSPStaticUtils;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.MyCenterPersonInfoView;
import com.welvivik.transportation.view.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCenterFragment extends BaseTableChildFragment implements View.OnClickListener {

    private String TAG = MyCenterFragment.class.getSimpleName();

    private boolean mTestModel = false;
    private int mTestClickCount = 0;

    /**
     * Creates the fragment with an empty argument Bundle; nothing in this class reads its
     * arguments.
     */
    public static MyCenterFragment newInstance() {
        Bundle args = new Bundle();
        MyCenterFragment fragment = new MyCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before onCreateView, so a sticky event delivered at registration
        // reaches the handlers while binding is still null. The null check in setUserStatus turns
        // that call into a no-op, and initView computes the header once the view exists.
        EventBusRegister();
        setStatusBarColorStyle(StatusBarColorStyle_Default);
    }

    /**
     * Assigned in onCreateView and used for every view access; it is null before that, which
     * setUserStatus guards against.
     */
    private  FragmentMyCenterBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_center, container, false);
        // The layout's click bindings forward to this fragment, so every list row and the exit
        // button reach the single onClick dispatcher.
        binding.setOnClickListener(this);
        // Must run after binding is assigned, because initView and setUserStatus read views from
        // it.
        initView();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView() {
        initTitleBar();
        setUserStatus();

        String versionName = ZHAppUtils.getAppVersionName();
        // The version row only shows text; onClick has no branch for its id, so tapping it does
        // nothing.
        binding.listItemVersionNumber.setDetailTitle(versionName);
        binding.listItemVersionNumber.hideAccessory();

        // Both header callbacks open their page without a login check here; the view's current
        // state decides which of them the user can trigger.
        binding.viewPersonInfo.setMyCenterPersonInfoViewListener(new MyCenterPersonInfoView.MyCenterPersonInfoViewListener() {

                    @Override
                    public void onLoginClicked(View view) {
                        LoginMainFragment fragment = LoginMainFragment.newInstance();
                        startFromTab(fragment);
                    }

                    @Override
                    public void onAuthenticateClicked(View view) {
                        DriverAuthenticateFragment fragment = DriverAuthenticateFragment.newInstance();
                        startFromTab(fragment);
                    }
                }
        );
    }

    private void initTitleBar() {

        binding.titleBar.setTitleBarStyle(1);
        binding.titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_tabbar_my_center));
        binding.titleBar.setBackHidden(true);
        binding.titleBar.setListener(titleBarListener);
    }

    /**
     * Only action 2 is handled; every other action value from the title bar is ignored.
     */
    private TitleBar.OnTitleBarListener titleBarListener = new TitleBar.OnTitleBarListener() {
        @Override
        public void onTitleBarClicked(View view, int action) {
            if (action == 2) {
                gotoTestPageFragment();
            }
        }
    };

    /**
     * Holds the header state from the most recent setUserStatus call. The one-shot layout listener
     * reads this field when it fires, so it sees the latest value rather than the value from the
     * call that registered it.
     */
    private MyCenterPersonInfoView.ePersonInfoState state = MyCenterPersonInfoView.ePersonInfoState.PERSON_INFO_STATE_NONE;

    /**
     * Computes the header state. Not logged in gives NEED_LOGIN with status 0. Logged in with auth
     * info whose user status is 3 gives AUTHENTICATED. Any other status, or missing auth info,
     * gives NEED_AUTHENTICATE. For example, status 1 yields NEED_AUTHENTICATE and passes 1 to the
     * view, and missing auth info passes 0.
     */
    private void setUserStatus() {
        if (binding == null || binding.viewPersonInfo == null)
            return;

        if (!ZHLoginManager.getInstance().isLogin()) {
            state = MyCenterPersonInfoView.ePersonInfoState.PERSON_INFO_STATE_NEED_LOGIN;
            binding.viewPersonInfo.setCurrentState(state, 0);
        } else {
            LoginResponseBean bean = ZHLoginManager.getInstance().getLoginInfo();
            // Avatar and name are set only when a login bean exists; otherwise the view keeps
            // whatever it showed before.
            if (bean != null) {
                binding.viewPersonInfo.setPersonInfo(bean.getUserImagePath(), bean.getName());
            }

            UserAuthInfoBean userAuthInfoBean = ZHDriverManager.getInstance().getUserAuthInfo();
            if (userAuthInfoBean != null) {
                // 状态3表示已认证
                if (userAuthInfoBean.getUserStatus() == 3) {
                    state = MyCenterPersonInfoView.ePersonInfoState.PERSON_INFO_STATE_AUTHENTICATED;
                } else {
                    state = MyCenterPersonInfoView.ePersonInfoState.PERSON_INFO_STATE_NEED_AUTHENTICATE;
                }
                binding.viewPersonInfo.setCurrentState(state, userAuthInfoBean.getUserStatus());
            } else {
                state = MyCenterPersonInfoView.ePersonInfoState.PERSON_INFO_STATE_NEED_AUTHENTICATE;
                binding.viewPersonInfo.setCurrentState(state, 0);
            }
        }

        //布局完成后显示帮助View3
        binding.viewPersonInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it fires once per setUserStatus call. Each
                // refresh adds a fresh listener, and the help check runs after the next layout
                // pass.
                binding.viewPersonInfo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Only the need-authenticate state triggers the help overlay; the logged-out and
                // authenticated states never do.
                if (state == MyCenterPersonInfoView.ePersonInfoState.PERSON_INFO_STATE_NEED_AUTHENTICATE) {
                    showHelpView3();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // View ids are matched in order; an id not listed here falls through and nothing happens.
        if (v.getId() == R.id.list_item_vehicle) {
            clickMyVehicle();
        } else if (v.getId() == R.id.list_item_wallet) {
            clickMyWallet();
        } else if (v.getId() == R.id.list_item_vehicle_captain) {
            clickVehicleCaptain();
        } else if (v.getId() == R.id.list_item_vehicle_captain_manage) {
            clickVehicleCaptainManage();
        } else if (v.getId() == R.id.list_item_password) {
            clickChangePassword();
        } else if (v.getId() == R.id.list_item_complain) {
            clickWaybillComplain();
        } else if (v.getId() == R.id.list_item_qrcode) {
            clickQrcode();
        } else if (v.getId() == R.id.list_item_feedback) {
            clickFeedback();
        } else if (v.getId() == R.id.list_item_help) {
            clickHelp();
        } else if (v.getId() == R.id.list_item_account_cancel) {
            clickAccountCancel();
        } else if (v.getId() == R.id.list_item_privacy_policy) {
            clickPrivacyPolicy();
        } else if (v.getId() == R.id.btn_exit) {
            clickLogout();
        } else if (v.getId() == R.id.list_item_customer_service_telephone) {
            clickCustomerServiceTelephone();
        }
    }

    void clickMyVehicle() {
        // Most click handlers share this gate: without login they toast the not-logged-in string
        // and return without opening a page.
        if (!ZHLoginManager.getInstance().isLogin()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            return;
        }

        VehicleManagerFragment VehicleFragment = VehicleManagerFragment.newInstance();
        startFromTab(VehicleFragment);
    }

    void clickVehicleCaptain() {
        if (!ZHLoginManager.getInstance().isLogin()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            return;
        }

        // getUserAuthInfo can return null, as the check in setUserStatus shows, and that value is
        // passed through to the new page unchanged.
        VehicleCaptainAuthFragment VehicleCaptainFragment = VehicleCaptainAuthFragment.newInstance(ZHDriverManager.getInstance().getUserAuthInfo());
        startFromTab(VehicleCaptainFragment);
    }

    void clickVehicleCaptainManage() {
        if (!ZHLoginManager.getInstance().isLogin()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            return;
        }

        VehicleCaptainManagerFragment VehicleCaptainManagerFragment = com.welvivik.transportation.modules.captain.VehicleCaptainManagerFragment.newInstance();
        startFromTab(VehicleCaptainManagerFragment);
    }

    void clickHelp() {
        ZHToastUtils.show("【帮助中心】暂不支持");
    }

    void clickQrcode() {
        ZHToastUtils.show("【邀请码】暂不支持");
    }

    void clickMyWallet() {
        if (!ZHLoginManager.getInstance().isLogin()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            return;
        }

        MyWalletFragment myWalletFragment = MyWalletFragment.newInstance();
        startFromTab(myWalletFragment);
    }

    void clickChangePassword() {
        if (!ZHLoginManager.getInstance().isLogin()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            return;
        }

        LoginChgPasswordFragment fragment = LoginChgPasswordFragment.newInstance();
        startFromTab(fragment);
    }

    /**
     * Two gates apply in order: login first, then a passed identity authentication. A failed
     * second check shows a centered toast instead of the normal one.
     */
    void clickWaybillComplain() {
        if (!ZHLoginManager.getInstance().isLogin()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            return;
        } else {
            if (!ZHDriverManager.getInstance().isUserAuthIdentifyPass()) {
                ZHToastUtils.showCenter(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_authenticate_tips));
                return;
            }
        }

        WaybillComplainListFragment fragment = WaybillComplainListFragment.newInstance();
        startFromTab(fragment);
    }

    /**
     * Uses the same two-step gate as the complaint list: login, then passed authentication.
     */
    void clickFeedback() {
        if (!ZHLoginManager.getInstance().isLogin()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            return;
        } else {
            if (!ZHDriverManager.getInstance().isUserAuthIdentifyPass()) {
                ZHToastUtils.showCenter(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_authenticate_tips));
                return;
            }
        }

        FeedbackListFragment fragment = FeedbackListFragment.newInstance();
        startFromTab(fragment);
    }

    /**
     * Privacy policy and customer service open with no login check, so they are reachable while
     * logged out.
     */
    void clickPrivacyPolicy(){
        ZHPrivacyPolicyFragment fragment = ZHPrivacyPolicyFragment.newInstance(ZHPrivacyPolicyFragment.PAGE_TYPE_NORMAL);

        startFromTab(fragment);
    }

    /**
     * Only logged-in users get the confirmation dialog; the actual request happens in the dialog's
     * confirm button.
     */
    private void clickAccountCancel(){
        if (!ZHLoginManager.getInstance().isLogin()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            return;
        }


        showAccountCancelDialog();
    }

    private void clickCustomerServiceTelephone()
    {
        CustomerServiceTelephoneFragment fragment = CustomerServiceTelephoneFragment.newInstance();
        startFromTab(fragment);
    }

    private void clickLogout() {
        if (!ZHLoginManager.getInstance().isLogin()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            return;
        }

        showExitDialog();
    }

    private void gotoTestPageFragment() {
        mTestClickCount++;
    }

    /**
     * Button 1 only closes the dialog. Button 2 closes it, shows a loading tip and calls
     * accountLogout. The tip stays up until LoginResult receives the next ZHLoginEvent and
     * dismisses it.
     */
    private void showAccountCancelDialog()
    {
        ZHCustomDialog.Builder builder = new ZHCustomDialog.Builder(_mActivity);
        builder.setButtonText1(ZHGlobalUtil.getString(R.string.txt_cancel))
                .setButtonText2(ZHGlobalUtil.getString(R.string.txt_confirm))
                .setTitle("提示")
                .setMessage("是否确认注销?")
                .setMessageCenter(true)
                .setTitleCenter(true)
                .setButtonClickListener1(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setButtonClickListener2(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoadingDialog("正在注销...");
                        ZHLoginManager.getInstance().accountLogout();
                    }
                });

        ZHCustomDialog dialog = builder.createCenter();
        dialog.show();
    }

    /**
     * Follows the same flow as the cancellation dialog but calls userLogout; the outcome arrives
     * as a logout success or failure ZHLoginEvent.
     */
    private void showExitDialog() {
        ZHCustomDialog.Builder builder = new ZHCustomDialog.Builder(_mActivity);
        builder.setButtonText1(ZHGlobalUtil.getString(R.string.txt_cancel))
                .setButtonText2(ZHGlobalUtil.getString(R.string.txt_confirm))
                .setTitle("提示")
                .setMessage("是否确认退出？")
                .setMessageCenter(true)
                .setTitleCenter(true)
                .setButtonClickListener1(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setButtonClickListener2(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoadingDialog("正在退出...");
                        ZHLoginManager.getInstance().userLogout();
                    }
                });

        ZHCustomDialog dialog = builder.createCenter();
        dialog.show();
    }

    /**
     * Runs on the main thread. Because it is sticky, the last posted ZHLoginEvent is also
     * delivered at registration. Every event first dismisses the loading tip, whatever its type,
     * so either confirm dialog's tip closes on the next event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void LoginResult(ZHLoginEvent event) {
        dismissLoadingDialog();
        int type = event.getType();

        // Login success and login failure only refresh the header; no preferences are touched.
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGIN_SUCCESS ||
                type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGIN_FAILED) {
            setUserStatus();
        } else if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGOUT_SUCCESS) {
            ZHToastUtils.show(event.getMessage());
            // Local user info, auth info, the 14-day flag and the saved password are cleared
            // before setUserStatus. That way the header is rebuilt as logged out.
            ZHLoginManager.getInstance().clearUserInfo();
            ZHDriverManager.getInstance().clearLocalUserAuthInfo();
            ZHSPStaticUtils.put(ZHLoginManager.KEY_LOGIN_14dDAYS, false);
            ZHSPStaticUtils.put(ZHLoginManager.KEY_LOGIN_PWD, "");
            setUserStatus();
        } else if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGOUT_FAILED) {
            ZHToastUtils.show(event.getMessage());
            setUserStatus();
        } else if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_UNAUTHORIZED) {
            // Unlike logout success, only user info is cleared here. Stored auth info and the
            // 14-day and password preferences are left as they are.
            ZHLoginManager.getInstance().clearUserInfo();
            setUserStatus();
        } else if (type == 1021)
        {
            // For type 1021 the event's success flag picks the toast: a fixed text on success,
            // otherwise the event's message. The header is not refreshed in this branch.
            if (event.isSuccess())
            {
                ZHToastUtils.show("您已成功注销");
            }
            else
            {
                ZHToastUtils.show(event.getMessage());
            }

        }
    }

    /**
     * Sticky and main-thread like LoginResult. Only the query-user-auth-info type refreshes the
     * header, so a newly loaded auth status, for example one changing to 3, updates the header
     * state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void DriverQueryEventReceive(ZHDriverQueryEvent event) {

        if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_QUERY_USER_AUTH_INFO) {
            setUserStatus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * At most one loading tip is kept; showing a new one dismisses the previous one before
     * replacing the reference.
     */
    private QMUITipDialog tipsDialog;

    private void showLoadingDialog(CharSequence tips) {
        if (tipsDialog != null)
            tipsDialog.dismiss();

        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, tips);
        tipsDialog.show();
    }

    private void dismissLoadingDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    /**
     * Returns early when the fragment is not visible, when KEY_HELP_VIEW3 is already true, or when
     * the authenticate button is absent.
     */
    private void showHelpView3() {
        if (!isSupportVisible())
            return;

        if (!ZHSPStaticUtils.getBoolean("KEY_HELP_VIEW3", false)) {
            if (binding.viewPersonInfo.getBtnAuthenticate() == null)
                return;

            // The page is scrolled to the top first. The offset below is built from getTop values,
            // which ignore scrolling, so it then matches where the button is drawn.
            binding.scrollview.scrollTo(0, 0);


            //在认证按钮下方显示帮助页面3
            ZHHelperManger.ZHHelpViewParams viewParams = new ZHHelperManger.ZHHelpViewParams(
                    ZHHelperManger.HELP_VIEW_TYPE_3,
                    2,
                    ZHHelperManger.LABEL_TYPE_3, ZHLayoutUtils.getPxByDimens(R.dimen.zh_dp_35), binding.viewPersonInfo.getTop() + binding.viewPersonInfo.getBtnAuthenticate().getTop() + binding.viewPersonInfo.getBtnAuthenticate().getHeight());
            // The y offset is the bottom edge of the authenticate button in scroll content. For
            // example, a header top of 0, a button top of 120 and a height of 40 place it at 160
            // px.
            ZHHelperManger.getInstance().addHelpView(_mActivity, binding.viewPersonInfo.getBtnAuthenticate(), viewParams);
            // The flag is written only in the dismiss callback. Until the overlay is dismissed,
            // the next qualifying layout can add it again.
            ZHHelperManger.getInstance().setOnViewChangedListener(new ZHHelperManger.OnViewChangedListener() {
                @Override
                public void dismiss() {
                    ZHSPStaticUtils.put("KEY_HELP_VIEW3", true);
                }
            });
        }
    }

}
