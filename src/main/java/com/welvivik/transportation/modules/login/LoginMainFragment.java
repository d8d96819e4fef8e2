/*
 * Presents a login screen with two modes, one-key login and account-and-password login, and
 * switches its layout between them. Taps on the buttons and text links all go through onClick,
 * which changes the mode, starts a login through ZHLoginManager, or opens the register,
 * retrieve-password and switch-platform screens. The fragment registers with EventBus in onCreate,
 * and the login outcome comes back as a ZHLoginEvent delivered to LoginResult on the main thread.
 * That handler closes the loading dialog opened by onClick and shows the result message. After a
 * successful account login it also stores the account, the password and the 14-day flag in
 * preferences.
 */
package com.welvivik.transportation.modules.login;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHLoginEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.modules.appcenter.HomeTabFragment;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.platform.ServicePlatformFragment;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHSPStaticUtils;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：登录入口界面
 **/
public class LoginMainFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener {
    /**
     * Log tag used when LoginResult prints each incoming event.
     */
    private String TAG = "LoginMainFragment";
    private TitleBar titleBar;
    /**
     * 一键登录
     */
    private Button btn_oneKey_login;
    /**
     * 账号登录
     */
    private Button btn_acc_login;
    /**
     * 账号
     */
    private EditText edt_acc;
    /**
     * 密码
     */
    private EditText edt_pwd;
    /**
     * 清空账号
     */
    private LinearLayout btn_acc_del;
    /**
     * 显示/隐藏密码
     */
    private LinearLayout btn_pwd_eye;

    /**
     * Shows the visible or hidden eye icon; setPwdInputType swaps its background whenever
     * isShowPassword changes.
     */
    private ImageView iv_eye;
    /**
     * 清空密码
     */
    private LinearLayout btn_pwd_del;
    /**
     * 14天自动登录
     */
    private CheckBox cb_14days;
    /**
     * 账号登录
     */
    private Button btn_login;
    /**
     * 一键登录
     */
    private Button btn_login_one_key;
    /**
     * Container for the account and password inputs, shown only in account mode by setShowMode.
     */
    private LinearLayout ll_input_acc;
    private LinearLayout ll_14days;
    private LinearLayout ll_other;
    /**
     * 新用户注册
     */
    private TextView txt_rgt_new;
    /**
     * 忘记密码
     */
    private TextView txt_rtv_pwd;
    /**
     * 切换平台
     */
    private TextView txt_swch_plat;

    /**
     * Holds the one loading dialog that is open; showLoadingDialog replaces it and LoginResult
     * dismisses it.
     */
    private QMUITipDialog tipsDialog;
    /**
     * true:一键登录 false:账号登录
     */
    private boolean bIsOneKeyMode;
    /**
     * Set to false in initView and flipped by the eye button; setPwdInputType reads it to choose
     * the input type.
     */
    private boolean isShowPassword;

    /**
     * Attaches an empty Bundle, so the fragment carries no arguments.
     */
    public static LoginMainFragment newInstance() {
        Bundle bundle = new Bundle();
        LoginMainFragment manFragment = new LoginMainFragment();
        manFragment.setArguments(bundle);
        return manFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets black status bar styling once the host activity exists.
        setStatusBarColorStyle(StatusBarColorStyle_Black);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_main, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before the view is built, lets LoginResult receive login events for
        // this fragment.
        EventBusRegister();
    }


    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        btn_oneKey_login = view.findViewById(R.id.btn_one_key_login);
        btn_acc_login = view.findViewById(R.id.btn_acc_pwd_Login);
        edt_acc = view.findViewById(R.id.edt_input_account);
        edt_pwd = view.findViewById(R.id.edt_input_pwd);
        cb_14days = view.findViewById(R.id.cb_14days);
        btn_login = view.findViewById(R.id.btn_login);
        btn_login_one_key = view.findViewById(R.id.btn_login_one_key);
        ll_input_acc = view.findViewById(R.id.ll_acc_login);
        ll_14days = view.findViewById(R.id.ll_14days);
        ll_other = view.findViewById(R.id.ll_other);
        txt_rgt_new = view.findViewById(R.id.txt_rgt_new);
        txt_rtv_pwd = view.findViewById(R.id.txt_rtv_pwd);
        txt_swch_plat = view.findViewById(R.id.txt_swch_plat);
        btn_acc_del = view.findViewById(R.id.btn_acc_del);
        btn_pwd_del = view.findViewById(R.id.btn_pwd_del);
        btn_pwd_eye = view.findViewById(R.id.btn_pwd_eye);
        iv_eye = view.findViewById(R.id.iv_eye);
        //--------标题初始化
        initTitleBar();
        //--------14天免登录是否记住
        cb_14days.setChecked(false);
        //--------密码是否可见
        isShowPassword = false;
        // Applies the hidden-password input type and the closed-eye icon to match isShowPassword
        // being false.
        setPwdInputType();
        //--------UI是否为一键登录
        bIsOneKeyMode = false;
        // Starts in account mode, so the input fields, 14-day row and links are visible and the
        // one-key button is hidden.
        setShowMode();
        //--------设置数据
        String loginAcc = ZHSPStaticUtils.getString(ZHLoginManager.KEY_LOGIN_NAME);
        // Pre-fills the account saved by a previous successful account login in LoginResult.
        edt_acc.setText(loginAcc);
        // The text was set before any TextWatcher is attached, so the login button state is
        // checked by hand here; it is enabled only when both fields are non-empty.
        if ((!TextUtils.isEmpty(edt_pwd.getText())) && (!TextUtils.isEmpty(edt_acc.getText()))) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }

        //--------设置监听
        btn_oneKey_login.setOnClickListener(this);
        btn_acc_login.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_login_one_key.setOnClickListener(this);
        txt_rgt_new.setOnClickListener(this);
        txt_rtv_pwd.setOnClickListener(this);
        txt_swch_plat.setOnClickListener(this);
        ll_14days.setOnClickListener(this);
        btn_acc_del.setOnClickListener(this);
        btn_pwd_del.setOnClickListener(this);
        btn_pwd_eye.setOnClickListener(this);
        // Keeps the clear-account button and the login button in step with the account text on
        // every edit.
        edt_acc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(edt_acc.getText())) {
                    btn_acc_del.setVisibility(View.VISIBLE);
                } else {
                    btn_acc_del.setVisibility(View.GONE);
                }
                // Same rule as at startup: login is allowed only when both the account and
                // password are non-empty.
                if ((!TextUtils.isEmpty(edt_pwd.getText())) && (!TextUtils.isEmpty(edt_acc.getText()))) {
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Shows the clear-account button only while the field has focus and text, and hides it
        // whenever focus leaves.
        edt_acc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(edt_acc.getText())) {
                        btn_acc_del.setVisibility(View.VISIBLE);
                    } else {
                        btn_acc_del.setVisibility(View.GONE);
                    }
                } else {
                    btn_acc_del.setVisibility(View.GONE);
                }
            }
        });
        edt_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear-password button only changes while the field is focused, because the
                // focus listener below sets it when focus changes.
                if (edt_pwd.isFocused()) {
                    if (!TextUtils.isEmpty(edt_pwd.getText())) {
                        btn_pwd_del.setVisibility(View.VISIBLE);
                    } else {
                        btn_pwd_del.setVisibility(View.GONE);
                    }
                }
                if ((!TextUtils.isEmpty(edt_pwd.getText())) && (!TextUtils.isEmpty(edt_acc.getText()))) {
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setEnabled(false);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Mirrors the account focus rule for the password field, showing its clear button only
        // when focused and non-empty.
        edt_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(edt_pwd.getText())) {
                        btn_pwd_del.setVisibility(View.VISIBLE);
                    } else {
                        btn_pwd_del.setVisibility(View.GONE);
                    }
                } else {
                    btn_pwd_del.setVisibility(View.GONE);
                }
            }
        });
    }


    private void initTitleBar() {
        // Style 2 with an empty title and a visible back button; back taps reach onTitleBarClicked
        // through the listener set below.
        titleBar.setTitleBarStyle(2);
        titleBar.setTitle("");
        titleBar.setBackHidden(false);
        titleBar.setListener(this);
    }

    /**
     * 设置UI模式
     */
    private void setShowMode() {
        // Both branches set every affected view, so calling this again after changing
        // bIsOneKeyMode fully redraws the mode; the selected state marks the active tab.
        if (bIsOneKeyMode) {
            btn_oneKey_login.setSelected(true);
            btn_acc_login.setSelected(false);
            ll_input_acc.setVisibility(View.GONE);
            ll_14days.setVisibility(View.GONE);
            ll_other.setVisibility(View.GONE);
            btn_login.setVisibility(View.GONE);
            btn_login_one_key.setVisibility(View.VISIBLE);
        } else {
            btn_oneKey_login.setSelected(false);
            btn_acc_login.setSelected(true);
            ll_input_acc.setVisibility(View.VISIBLE);
            ll_14days.setVisibility(View.VISIBLE);
            ll_other.setVisibility(View.VISIBLE);
            btn_login.setVisibility(View.VISIBLE);
            btn_login_one_key.setVisibility(View.GONE);
        }
    }

    private void setPwdInputType() {
        if (isShowPassword) {
            // The cursor position is saved and restored because changing the input type can move
            // the selection, for example a cursor after the 4th of 6 characters stays at position
            // 4.
            int pos = edt_pwd.getSelectionEnd();
            edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The typeface is set again because on Android a password input type turns on a
            // monospace font; this keeps both modes in sans-serif.
            edt_pwd.setTypeface(Typeface.SANS_SERIF);
            edt_pwd.setSelection(pos);
            iv_eye.setBackground(ZHGlobalUtil.getDrawable(R.drawable.btn_list_pwd_visible));
        } else {
            int pos = edt_pwd.getSelectionEnd();
            edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            edt_pwd.setTypeface(Typeface.SANS_SERIF);
            edt_pwd.setSelection(pos);
            iv_eye.setBackground(ZHGlobalUtil.getDrawable(R.drawable.btn_list_pwd_invisible));
        }
    }

    /**
     * Runs on the main thread because it changes views and preferences from a posted event. The
     * loading dialog is closed first, whatever the event type, so it never stays on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginResult(ZHLoginEvent event) {
        Log.e(TAG, event.toString());
        dismissLoadingDialog();
        switch (event.getType()) {
            // 登录成功
            case ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGIN_SUCCESS:
                // Preferences are written only for account login; a one-key success leaves the
                // saved account, password and 14-day flag unchanged.
                if (!bIsOneKeyMode) {
                    if (cb_14days.isChecked()) {
                        // With the box ticked, the 14-day flag and the current time in
                        // milliseconds are stored, so the window can be measured from this login.
                        ZHSPStaticUtils.put(ZHLoginManager.KEY_LOGIN_14dDAYS, true);
                        ZHSPStaticUtils.put(ZHLoginManager.KEY_LOGIN_TIME, System.currentTimeMillis());
                    } else {
                        ZHSPStaticUtils.put(ZHLoginManager.KEY_LOGIN_14dDAYS, false);
                    }
                    ZHSPStaticUtils.put(ZHLoginManager.KEY_LOGIN_NAME, edt_acc.getText().toString());
                    // The password is kept only when the 14-day box is ticked; otherwise an empty
                    // string overwrites any saved one, while the account name is always kept.
                    ZHSPStaticUtils.put(ZHLoginManager.KEY_LOGIN_PWD, cb_14days.isChecked() ? edt_pwd.getText().toString() : "");
                }
                ZHToastUtils.show(event.getMessage());
                // On success the user is taken back toward HomeTabFragment.
                popTo(HomeTabFragment.class, false);
                break;
            // 登录失败
            case ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGIN_FAILED:
                // Failure only shows the message, and the fields keep their contents so the user
                // can retry.
                ZHToastUtils.show(event.getMessage());
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_one_key_login:
                bIsOneKeyMode = true;
                setShowMode();
                break;
            case R.id.btn_acc_pwd_Login:
                bIsOneKeyMode = false;
                setShowMode();
                break;
            case R.id.btn_login_one_key:
                // The loading dialog appears only when tokenIdLogin reports that it started; if it
                // returns false nothing is shown and no result dialog needs closing.
                if (ZHLoginManager.getInstance().tokenIdLogin()) {
                    showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_tip_logging));
                }
                break;
            case R.id.btn_login:
                // The dialog is opened before userLogin is called, so the result event has a
                // dialog to dismiss when it arrives.
                showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_tip_logging));
                ZHLoginManager.getInstance().userLogin(edt_acc.getText().toString(), edt_pwd.getText().toString());
                break;
            case R.id.txt_rgt_new:
                start(LoginRegisterFragment.newInstance());
                break;
            case R.id.txt_rtv_pwd:
                start(LoginRetrievePasswordFragment.newInstance());
                break;
            case R.id.txt_swch_plat:
                start(ServicePlatformFragment.newInstance());
                break;
            case R.id.btn_acc_del:
                // Clearing the text also runs the account TextWatcher, which disables the login
                // button.
                edt_acc.setText("");
                btn_acc_del.setVisibility(View.GONE);
                break;
            case R.id.btn_pwd_del:
                edt_pwd.setText("");
                btn_pwd_del.setVisibility(View.GONE);
                break;
            case R.id.btn_pwd_eye:
                // Each tap flips visibility, then setPwdInputType applies the new state and icon.
                isShowPassword = !isShowPassword;
                setPwdInputType();
                break;
            case R.id.ll_14days:
                // The whole 14-day row toggles the checkbox, so a tap anywhere in it flips the
                // setting read by LoginResult.
                if (cb_14days.isChecked()) {
                    cb_14days.setChecked(false);
                } else {
                    cb_14days.setChecked(true);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onTitleBarClicked(View v, int direction) {
        switch (direction) {
            // Direction 1 is the back action and pops this fragment; any other direction is
            // ignored.
            case 1:
                pop();
                break;
        }

    }

    /**
     * Any earlier dialog is dismissed before a new one is created, so at most one loading dialog
     * is open, for example after two quick login taps.
     */
    private void showLoadingDialog(CharSequence msg) {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, msg);
        tipsDialog.show();
    }

    /**
     * Does nothing when no dialog has been shown yet, such as a result arriving before any login
     * tap.
     */
    private void dismissLoadingDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }
}
