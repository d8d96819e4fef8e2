/*
 * Drives the "my center" tab: it inflates the layout, wires every menu row and the exit button to
 * one click handler, and shows the person-info block in a state derived from ZHLoginManager and
 * ZHDriverManager. The `state` field is computed by setUserStatus and read later by a one-shot
 * layout listener, which may show a help overlay pointing at the authenticate button. Sticky
 * EventBus subscribers recompute that state whenever login or driver-query events arrive. Logout
 * goes through a confirm dialog, then a loading dialog, then ZHLoginManager.logout(); the loading
 * dialog is closed when LoginResult next runs.
 */
package com.welvivik.transportation.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.BaseTableChildFragment;
import com.welvivik.transportation.dialog.ZHCustomDialog;
import com.welvivik.transportation.event.ZHDriverQueryEvent;
import com.welvivik.transportation.event.ZHLoginEvent;
import com.welvivik.transportation.ui.bankcard.BankCardAuthenticateFragment;
import com.welvivik.transportation.ui.driver.DriverAuthenticateFragment;
import com.welvivik.transportation.ui.feedback.FeedbackListFragment;
import com.welvivik.transportation.ui.income.MyIncomeFragment;
import com.welvivik.transportation.ui.login.LoginChgPasswordFragment;
import com.welvivik.transportation.ui.login.LoginMainFragment;
import com.welvivik.transportation.ui.vehicle.VehicleManagerFragment;
import com.welvivik.transportation.ui.waybill.WaybillComplainListFragment;
import com.welvivik.transportation.utils.Manager.ZHDriverManager;
import com.welvivik.transportation.utils.Manager.ZHHelperManger;
import com.welvivik.transportation.utils.Manager.ZHLoginManager;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHLayoutUtils;
import com.welvivik.transportation.utils.ZHSPStaticUtils;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.utils.model.Login.LoginResponseBean;
import com.welvivik.transportation.utils.model.user.UserAuthInfoBean;
import com.welvivik.transportation.view.TitleBar;
import com.welvivik.transportation.view.mycenter.MyCenterBillInfoView;
import com.welvivik.transportation.view.mycenter.MyCenterPersonInfoView;
import com.welvivik.transportation.view.mycenter.ZHCommonListItemView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的界面
 */

public class MyCenterFragment extends BaseTableChildFragment implements View.OnClickListener {

    /**
     * Tag for the Log.e calls that trace clicked row titles and received login events.
     */
    private String TAG = "MyCenterFragment";

    private boolean mTestModel = false;
    /**
     * Counts taps on the title area of the title bar, incremented by gotoTestPageFragment.
     */
    private int mTestClickCount = 0;

    private MyCenterPersonInfoView view_person_info;
    private MyCenterBillInfoView view_bill_info;
    private ScrollView scrollView;
    private TitleBar titleBar;
    private ViewGroup btn_exit;
    private ViewPager view_splash;

    /**
     * Starts as NONE until the first setUserStatus call; it must be assigned before
     * setCurrentState and before the layout listener reads it.
     */
    private MyCenterPersonInfoView.ePersonInfoState state = MyCenterPersonInfoView.ePersonInfoState.PERSON_INFO_STATE_NONE;

    private ZHCommonListItemView list_item_vehicle;
    private ZHCommonListItemView list_item_bankcard;
    private ZHCommonListItemView list_item_contract;
    private ZHCommonListItemView list_item_wallet;
    private ZHCommonListItemView list_item_password;
    private ZHCommonListItemView list_item_complain;
    private ZHCommonListItemView list_item_qrcode;
    private ZHCommonListItemView list_item_feedback;
    private ZHCommonListItemView list_item_help;

    /**
     * Holds the single loading dialog: showLoadingDialog dismisses and replaces it, and
     * dismissLoadingDialog dismisses it but keeps the reference.
     */
    private QMUITipDialog tipsDialog;


    /**
     * Creates the fragment with an empty arguments bundle; no parameters are passed in.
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
        // Registering in onCreate means sticky events can be delivered before onCreateView has
        // run; setUserStatus then returns early because view_person_info is still null.
        EventBusRegister();
        setStatusBarColorStyle(0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my_center, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        view_splash = (ViewPager) v.findViewById(R.id.view_splash);
        titleBar = (TitleBar) v.findViewById(R.id.titleBar);
        view_person_info = (MyCenterPersonInfoView) v.findViewById(R.id.view_person_info);
        view_bill_info = (MyCenterBillInfoView) v.findViewById(R.id.view_bill_info);
        scrollView = (ScrollView) v.findViewById(R.id.scrollview);
        list_item_vehicle = (ZHCommonListItemView) v.findViewById(R.id.list_item_vehicle);
        list_item_bankcard = (ZHCommonListItemView) v.findViewById(R.id.list_item_bankcard);
        list_item_contract = (ZHCommonListItemView) v.findViewById(R.id.list_item_contract);
        list_item_wallet = (ZHCommonListItemView) v.findViewById(R.id.list_item_wallet);
        list_item_password = (ZHCommonListItemView) v.findViewById(R.id.list_item_password);
        list_item_complain = (ZHCommonListItemView) v.findViewById(R.id.list_item_complain);
        list_item_qrcode = (ZHCommonListItemView) v.findViewById(R.id.list_item_qrcode);
        list_item_feedback = (ZHCommonListItemView) v.findViewById(R.id.list_item_feedback);
        list_item_help = (ZHCommonListItemView) v.findViewById(R.id.list_item_help);
        btn_exit = (ViewGroup) v.findViewById(R.id.btn_exit);

        // All rows share this fragment as their listener; onClick later tells them apart by title
        // text, not by id.
        list_item_vehicle.setOnClickListener(this);
        list_item_bankcard.setOnClickListener(this);
        list_item_contract.setOnClickListener(this);
        list_item_wallet.setOnClickListener(this);
        list_item_password.setOnClickListener(this);
        list_item_complain.setOnClickListener(this);
        list_item_qrcode.setOnClickListener(this);
        list_item_feedback.setOnClickListener(this);
        list_item_help.setOnClickListener(this);
        btn_exit.setOnClickListener(this);

        initTitleBar();
        initGroupListView();

        // Run here so the person block reflects the current login state even if sticky events
        // arrived while the view did not exist.
        setUserStatus();

        //个人信息视图监听（登录，认证）
        view_person_info.setMyCenterPersonInfoViewListener(new MyCenterPersonInfoView.MyCenterPersonInfoViewListener() {
            // Login tap opens the login screen on top of the tab host.
            @Override
            public void onLoginClicked(View v) {
                LoginMainFragment fragment = LoginMainFragment.newInstance();
                startFromTab(fragment);
            }

            // Authenticate tap opens the driver authentication screen on top of the tab host.
            @Override
            public void onAuthenticateClicked(View v) {
                DriverAuthenticateFragment fragment = DriverAuthenticateFragment.newInstance();
                startFromTab(fragment);
            }
        });
    }

    /**
     * Style 1 with the back button hidden, since this is a tab root; titleBarListener handles taps
     * on the bar.
     */
    private void initTitleBar() {
        titleBar.setTitleBarStyle(1);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_tabbar_my_center));
        titleBar.setBackHidden(true);
        titleBar.setListener(titleBarListener);
    }

    /**
     * The titles set here double as dispatch keys in listItemClicked, so changing a string
     * resource changes both the label and the match; two rows sharing one string would both route
     * to the first matching branch.
     */
    private void initGroupListView() {

        list_item_vehicle.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_my_center_vehicle));
        list_item_vehicle.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_my_truck));

        list_item_bankcard.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_my_center_bankcard));
        list_item_bankcard.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_my_bankcard));

        list_item_contract.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_my_center_contract));
        list_item_contract.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_my_contract));

        list_item_wallet.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_my_center_wallet));
        list_item_wallet.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_my_wallet));

        list_item_password.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_my_center_password));
        list_item_password.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_my_password));

        list_item_complain.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_my_center_complain));
        list_item_complain.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_my_complain));

        list_item_qrcode.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_my_center_qrcode));
        list_item_qrcode.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_my_qrcode));

        list_item_feedback.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_my_center_feedback));
        list_item_feedback.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_my_feedback));

        list_item_help.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_my_center_help));
        list_item_help.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_my_help));
        // Only the help row gets detail text.
        list_item_help.setDetailTitle(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_achieve_the_goal));

        // The help row is the last in the list, so its divider line is hidden.
        list_item_help.hideLine();

    }

    /**
     * Row views are routed by type and the exit button by id; any other view is ignored.
     */
    @Override
    public void onClick(View v) {

        if (v instanceof ZHCommonListItemView) {
            // Logs the tapped row title at error level for tracing.
            Log.e(TAG, ((ZHCommonListItemView) v).getTitle());
            listItemClicked((ZHCommonListItemView) v);
        } else if (v.getId() == R.id.btn_exit) {
            clickLogout();
        }
    }

    /**
     * Derives the person-info state. Not logged in gives NEED_LOGIN; logged in with auth status 3
     * gives AUTHENTICATED; any other status, or no auth info, gives NEED_AUTHENTICATE. For
     * example, status 1 leads to NEED_AUTHENTICATE, and so to the help overlay check. When logged
     * out, setPersonInfo is not called, so the previous avatar and name are not reset here.
     */
    private void setUserStatus() {
        // Guards against event deliveries that come before onCreateView has bound the views.
        if (view_person_info == null) {
            return;
        }

        if (!ZHLoginManager.getInstance().isLogin()) {
            state = MyCenterPersonInfoView.ePersonInfoState.PERSON_INFO_STATE_NEED_LOGIN;
        } else {

            LoginResponseBean loginInfo = ZHLoginManager.getInstance().getLoginInfo();
            // With no login info, the avatar and name stay as they were.
            if (loginInfo != null) {
                String userImagePath = loginInfo.getUserImagePath();
                String userInfo = loginInfo.getName();
                view_person_info.setPersonInfo(userImagePath, userInfo);
            }

            UserAuthInfoBean userAuthInfo = ZHDriverManager.getInstance().getUserAuthInfo();
            if (userAuthInfo != null) {
                view_person_info.setUserStatus(userAuthInfo.getUserStatus());
                // 3 认证通过
                if (userAuthInfo.getUserStatus() == 3) {
                    state = MyCenterPersonInfoView.ePersonInfoState.PERSON_INFO_STATE_AUTHENTICATED;
                } else {
                    state = MyCenterPersonInfoView.ePersonInfoState.PERSON_INFO_STATE_NEED_AUTHENTICATE;
                }
            } else {
                state = MyCenterPersonInfoView.ePersonInfoState.PERSON_INFO_STATE_NEED_AUTHENTICATE;
            }
        }

        view_person_info.setCurrentState(state);

        // Each call adds a fresh listener so the help check runs after the next layout, when
        // getTop values used by showHelpView3 are valid.
        view_person_info.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so that later layouts do not show the help overlay again from this
                // same listener.
                view_person_info.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //个人信息认证提示
                if (state == MyCenterPersonInfoView.ePersonInfoState.PERSON_INFO_STATE_NEED_AUTHENTICATE) {
                    // The overlay is only offered when authentication is still needed.
                    showHelpView3();
                }
            }
        });
    }


    //【我的卡车】
    private void clickMyVehicle() {
        // The vehicle page requires login only; otherwise a toast is shown and nothing opens.
        if (!ZHLoginManager.getInstance().isLogin()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            return;
        }
        VehicleManagerFragment fragment = VehicleManagerFragment.newInstance();
        startFromTab(fragment);
    }

    //【银行卡】
    private void clickBankCard() {
        // Bank card also requires login only.
        if (!ZHLoginManager.getInstance().isLogin()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            return;
        }
        BankCardAuthenticateFragment fragment = BankCardAuthenticateFragment.newInstance();
        startFromTab(fragment);
    }

    //【我的收入】
    private void clickMyIncome() {
        // Income requires login and a passed identity check; the second failure uses a centered
        // toast.
        if (!ZHLoginManager.getInstance().isLogin()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            return;
        }
        if (!ZHDriverManager.getInstance().isUserAuthIdentifyPass()) {
            ZHToastUtils.showCenter(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_authenticate_tips));
            return;
        }
        MyIncomeFragment fragment = MyIncomeFragment.newInstance();
        startFromTab(fragment);
    }

    //【修改密码】
    private void clickChangePassword() {
        // Changing the password requires login only.
        if (!ZHLoginManager.getInstance().isLogin()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            return;
        }
        LoginChgPasswordFragment fragment = LoginChgPasswordFragment.newInstance();
        startFromTab(fragment);
    }

    //【运单投诉】
    private void clickWaybillComplain() {
        // Waybill complaints require both login and a passed identity check.
        if (!ZHLoginManager.getInstance().isLogin()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            return;
        }
        if (!ZHDriverManager.getInstance().isUserAuthIdentifyPass()) {
            ZHToastUtils.showCenter(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_authenticate_tips));
            return;
        }
        WaybillComplainListFragment fragment = WaybillComplainListFragment.newInstance();
        startFromTab(fragment);
    }

    //【意见反馈】
    private void clickFeedback() {
        // Feedback has the same two checks as complaints.
        if (!ZHLoginManager.getInstance().isLogin()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            return;
        }
        if (!ZHDriverManager.getInstance().isUserAuthIdentifyPass()) {
            ZHToastUtils.showCenter(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_authenticate_tips));
            return;
        }
        FeedbackListFragment fragment = FeedbackListFragment.newInstance();
        startFromTab(fragment);
    }

    //【退出登录】
    private void clickLogout() {
        // When logged out, the confirm dialog is never shown; only a toast is.
        if (!ZHLoginManager.getInstance().isLogin()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            return;
        }
        showExitDialog();
    }

    //测试界面
    private void gotoTestPageFragment() {
        // Only increments the tap counter; it opens no page.
        mTestClickCount++;
    }

    private void showExitDialog() {

        // Button 1 is cancel and just dismisses; button 2 is confirm and starts logout.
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
                        // The loading dialog stays up until LoginResult runs, because
                        // dismissLoadingDialog is the first thing it calls for every event type.
                        dialog.dismiss();
                        showLoadingDialog("正在退出...");
                        ZHLoginManager.getInstance().logout();
                    }
                });

        // The builder is shown through its centered variant.
        builder.createCenter().show();
    }


    /**
     * Compares the row title against each string resource in order. The contract, invite code and
     * help rows only show fixed "not supported" toasts, and a title that matches nothing does
     * nothing.
     */
    private void listItemClicked(ZHCommonListItemView item) {

        if (item.getTitle().equals(ZHGlobalUtil.getString(R.string.zh_txt_my_center_vehicle))) {
            clickMyVehicle();
        } else if (item.getTitle().equals(ZHGlobalUtil.getString(R.string.zh_txt_my_center_bankcard))) {
            clickBankCard();
        } else if (item.getTitle().equals(ZHGlobalUtil.getString(R.string.zh_txt_my_center_contract))) {
            ZHToastUtils.show("【我的合同】暂不支持");
        } else if (item.getTitle().equals(ZHGlobalUtil.getString(R.string.zh_txt_my_center_wallet))) {
            clickMyIncome();
        } else if (item.getTitle().equals(ZHGlobalUtil.getString(R.string.zh_txt_my_center_password))) {
            clickChangePassword();
        } else if (item.getTitle().equals(ZHGlobalUtil.getString(R.string.zh_txt_my_center_complain))) {
            clickWaybillComplain();
        } else if (item.getTitle().equals(ZHGlobalUtil.getString(R.string.zh_txt_my_center_qrcode))) {
            ZHToastUtils.show("【邀请码】暂不支持");
        } else if (item.getTitle().equals(ZHGlobalUtil.getString(R.string.zh_txt_my_center_feedback))) {
            clickFeedback();
        } else if (item.getTitle().equals(ZHGlobalUtil.getString(R.string.zh_txt_my_center_help))) {
            ZHToastUtils.show("【帮助中心】暂不支持");
        }
    }

    /*** 标题栏点击监听器 */
    private TitleBar.OnTitleBarListener titleBarListener = new TitleBar.OnTitleBarListener() {
        @Override
        public void onTitleBarClicked(View v, int id) {
            // 2: 标题区域
            if (id == 2) {
                // Each tap on the title area only bumps mTestClickCount.
                gotoTestPageFragment();
            }
        }
    };

    /**
     * Sticky on the main thread, so the last posted ZHLoginEvent is also delivered at
     * registration. Types 1000/1001 only refresh; 1006 shows the message and clears login info,
     * local auth info and the 14-day flag; 1007 shows the message and refreshes; 1020 clears login
     * info only. Other types just close the loading dialog.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void LoginResult(ZHLoginEvent event) {
        Log.e(TAG, event.toString());

        // Called before the type branches, so any event type closes the logout spinner.
        dismissLoadingDialog();
        if (event.getType() == 1000 || event.getType() == 1001) {
            setUserStatus();
        } else if (event.getType() == 1006) {
            ZHToastUtils.show(event.getMessage());
            // The stores are cleared before setUserStatus, so the refresh reads the cleared state.
            ZHLoginManager.getInstance().clearUserInfo();
            ZHDriverManager.getInstance().clearLocalUserAuthInfo();
            // Stores false under the 14-day login key in shared preferences.
            ZHSPStaticUtils.put(ZHLoginManager.KEY_LOGIN_14dDAYS, false);
            setUserStatus();
        } else if (event.getType() == 1007) {
            ZHToastUtils.show(event.getMessage());
            setUserStatus();
        } else if (event.getType() == 1020) {
            // Unlike 1006, this clears login info but keeps local auth info and the 14-day flag.
            ZHLoginManager.getInstance().clearUserInfo();
            setUserStatus();
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void DriverQueryEventReceive(ZHDriverQueryEvent event) {
        // Only type 1010 triggers a refresh; other driver-query events are ignored here.
        if (event.getType() == 1010) {
            setUserStatus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    //----------------------------------------------------------------------
    private void showLoadingDialog(CharSequence message) {
        // Dismisses any earlier dialog so that only one loading dialog is on screen.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, message);
        tipsDialog.show();
    }

    private void dismissLoadingDialog() {
        // Does nothing if no dialog has been created; the reference is kept after dismissing.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }


    //  个人信息认证提示
    private void showHelpView3() {
        //Fragment 非前台显示时，直接返回
        if (!this.isSupportVisible())
            return;
        // Defaults to false and is set true only when the overlay is dismissed, so the overlay is
        // offered on each qualifying layout until the user dismisses it once.
        boolean isShow = ZHSPStaticUtils.getBoolean("KEY_HELP_VIEW3", false);
        if (!isShow) {
            // Without the authenticate button there is no anchor for the overlay.
            if (view_person_info.getBtnAuthenticate() == null) {
                return;
            }

            // Scrolls to the top because the offset below is built from layout tops, which ignore
            // scrolling.
            scrollView.scrollTo(0, 0);

            // The last argument is the bottom edge of the authenticate button in the person view's
            // parent: with a view top of 100, a button top of 40 and a height of 30, it is 170.
            ZHHelperManger.ZHHelpViewParams params = new ZHHelperManger.ZHHelpViewParams(ZHHelperManger.HELP_VIEW_TYPE_3,
                    2,
                    ZHHelperManger.LABEL_TYPE_3,
                    ZHLayoutUtils.getPxByDimens(R.dimen.zh_space_35),
                    view_person_info.getTop() + view_person_info.getBtnAuthenticate().getTop()
                            + view_person_info.getBtnAuthenticate().getHeight());

            ZHHelperManger.getInstance().addHelpView(_mActivity, view_person_info.getBtnAuthenticate(), params);
            // On dismissal the shared-preferences flag is written, so showHelpView3 will not add
            // the overlay again.
            ZHHelperManger.getInstance().setOnViewChangedListener(new ZHHelperManger.OnViewChangedListener() {
                @Override
                public void dismiss() {
                    ZHSPStaticUtils.put("KEY_HELP_VIEW3", true);
                }
            });
        }
    }

}
