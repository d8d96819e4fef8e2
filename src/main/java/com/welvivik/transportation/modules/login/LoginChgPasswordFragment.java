/*
 * Change-password screen with three password fields, a clear button for each, and a submit button
 * enabled only while all three fields hold text. A title-bar button toggles every field between
 * masked and visible input. Submit runs the local checks in doChangePassword, shows a loading
 * dialog and passes the new and old passwords to ZHLoginManager, whose result is expected back as
 * a ZHLoginEvent. That event reaches LoginResult on the main thread through the EventBus
 * registration made in onCreate; LoginResult closes the dialog and, on success, resets any
 * remembered login, shows a toast and pops the fragment. Besides the view references,
 * isShowPassword and tipsDialog carry state between callbacks.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHLoginEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHSPStaticUtils;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginChgPasswordFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener{

    private TitleBar titleBar;
    private Button btn_submit;
    private EditText edt_input_old_pwd;
    private EditText edt_input_new_pwd;
    private EditText edt_reset_pwd;
    private LinearLayout btn_old_pwd_del;
    private LinearLayout btn_new_pwd_del;
    private LinearLayout btn_rest_pwd_del;
    /**
     * False means all three fields mask their input; only the title bar's right button flips it,
     * and setPwdInputType applies it.
     */
    private boolean isShowPassword;
    /**
     * The last loading dialog created by showLoadingDialog; the reference is kept after dismissal.
     */
    private QMUITipDialog tipsDialog;



    /**
     * Log tag used when each received login event is printed at error level.
     */
    private String TAG = "LoginChgPasswordFragment";


    /**
     * Creates the fragment with an empty arguments Bundle; this class reads no values from it.
     */
    public static LoginChgPasswordFragment newInstance() {

        Bundle args = new Bundle();

        LoginChgPasswordFragment fragment = new LoginChgPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Applies the default status bar style once the host activity exists.
        setStatusBarColorStyle(StatusBarColorStyle_Default);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.login_change_pwd, container, false);

        // 初始化Views
        initView(rootView);


        return rootView;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // LoginResult only receives change-password replies after this registration has run.
        EventBusRegister(); // 注册EventBus
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    // ************************************************************************
    // InitialView -- UI初始化
    // ************************************************************************
    private void initView(View view) {
        // Every lookup below must succeed before the listener and status calls further down, which
        // use these fields directly.
        titleBar = view.findViewById(R.id.titleBar);

        btn_submit = view.findViewById(R.id.btn_submit);

        // 旧密码输入
        edt_input_old_pwd = view.findViewById(R.id.edt_input_old_pwd);
        // 新密码输入
        edt_input_new_pwd = view.findViewById(R.id.edt_input_new_pwd);
        // 再次输入
        edt_reset_pwd = view.findViewById(R.id.edt_reset_pwd);

        btn_old_pwd_del  = view.findViewById(R.id.btn_old_pwd_del);
        btn_new_pwd_del  = view.findViewById(R.id.btn_new_pwd_del);
        btn_rest_pwd_del = view.findViewById(R.id.btn_rest_pwd_del);

        // Fields start masked and every clear button hidden. initTitleBar must run before
        // setPwdInputType, because setPwdInputType replaces the title bar's right image.
        isShowPassword = false;
        btn_old_pwd_del.setVisibility(View.GONE);
        btn_new_pwd_del.setVisibility(View.GONE);
        btn_rest_pwd_del.setVisibility(View.GONE);

        // 初始化TitleBar
        initTitleBar();

        // 设定Pwd文本框可见性
        setPwdInputType();


        // 提交
        btn_submit.setOnClickListener(this);
        // One listener serves the submit button and all three clear buttons, and onClick tells
        // them apart by view id. setSubmitStatus runs before any watcher is attached, so the
        // button's initial state matches the fields' initial contents.
        btn_old_pwd_del.setOnClickListener(this);
        btn_new_pwd_del.setOnClickListener(this);
        btn_rest_pwd_del.setOnClickListener(this);

        // 设定提交按钮可用性
        setSubmitStatus();

        // 初始化文本框事件,控制删除按钮的可见性
        edt_input_old_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The submit state follows every edit; only edits made while this field has focus
                // update its delete button.
                setSubmitStatus();
                if (!edt_input_old_pwd.isFocused()) return;

                // Example: typing the first character into a focused field shows its clear button,
                // and deleting the last character hides it.
                if (!TextUtils.isEmpty(edt_input_old_pwd.getText())) {
                    btn_old_pwd_del.setVisibility(View.VISIBLE);
                } else {
                    btn_old_pwd_del.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Gaining focus shows the clear button only if the field has text, and losing focus always
        // hides it, so only the focused field can show one.
        edt_input_old_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(edt_input_old_pwd.getText())) {
                        btn_old_pwd_del.setVisibility(View.VISIBLE);
                    } else {
                        btn_old_pwd_del.setVisibility(View.GONE);
                    }
                } else {
                    btn_old_pwd_del.setVisibility(View.GONE);
                }
            }
        });


        // Same pattern as the old-password field, applied to the new-password field and
        // btn_new_pwd_del.
        edt_input_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSubmitStatus();
                // Edits made while another view has focus leave this clear button unchanged; only
                // the submit state is refreshed.
                if (!edt_input_new_pwd.isFocused()) return;

                if (!TextUtils.isEmpty(edt_input_new_pwd.getText())) {
                    btn_new_pwd_del.setVisibility(View.VISIBLE);
                } else {
                    btn_new_pwd_del.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_input_new_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(edt_input_new_pwd.getText())) {
                        btn_new_pwd_del.setVisibility(View.VISIBLE);
                    } else {
                        btn_new_pwd_del.setVisibility(View.GONE);
                    }
                } else {
                    btn_new_pwd_del.setVisibility(View.GONE);
                }
            }
        });


        // Same pattern for the confirmation field and btn_rest_pwd_del.
        edt_reset_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSubmitStatus();
                if (!edt_reset_pwd.isFocused()) return;

                if (!TextUtils.isEmpty(edt_reset_pwd.getText())) {
                    btn_rest_pwd_del.setVisibility(View.VISIBLE);
                } else {
                    btn_rest_pwd_del.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_reset_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(edt_reset_pwd.getText())) {
                        btn_rest_pwd_del.setVisibility(View.VISIBLE);
                    } else {
                        btn_rest_pwd_del.setVisibility(View.GONE);
                    }
                } else {
                    btn_rest_pwd_del.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Uses style 0 and shows both the back and right buttons. The right button starts with the
     * hidden-state icon, and its clicks reach onTitleBarClicked through setListener.
     */
    private void initTitleBar() {
        titleBar.setTitleBarStyle(0);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.txt_chg_pwd_title));
        titleBar.setBackHidden(false);
        titleBar.setRightBtnHidden(false);
        titleBar.setRightImage(ZHGlobalUtil.getResources().getDrawable(R.drawable.btn_login_pwd_invisible));
        titleBar.setListener(this);
    }

    /**
     * Applies isShowPassword to all three fields and keeps the title-bar icon in step: masked
     * input with the invisible icon, or visible-password input with the visible icon.
     */
    private void setPwdInputType()
    {
        if (!isShowPassword) {
            // Save current selection
            int selectionEnd = edt_input_old_pwd.getSelectionEnd();
            // Changing the input type can move the cursor, so the selection end read beforehand is
            // restored afterwards. SANS_SERIF is set again because the password variation switches
            // the field to a monospace font.
            edt_input_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            edt_input_old_pwd.setTypeface(Typeface.SANS_SERIF);
            // Restore current selection
            edt_input_old_pwd.setSelection(selectionEnd);

            // Save current selection
            selectionEnd = edt_input_new_pwd.getSelectionEnd();
            edt_input_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            edt_input_new_pwd.setTypeface(Typeface.SANS_SERIF);
            // Restore current selection
            edt_input_new_pwd.setSelection(selectionEnd);

            // Save current selection
            selectionEnd = edt_reset_pwd.getSelectionEnd();
            edt_reset_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            edt_reset_pwd.setTypeface(Typeface.SANS_SERIF);
            // Restore current selection
            edt_reset_pwd.setSelection(selectionEnd);

            titleBar.setRightImage(ZHGlobalUtil.getDrawable(R.drawable.btn_login_pwd_invisible));
        } else {
            // Save current selection
            int selectionEnd = edt_input_old_pwd.getSelectionEnd();
            edt_input_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            edt_input_old_pwd.setTypeface(Typeface.SANS_SERIF);
            // Restore current selection
            edt_input_old_pwd.setSelection(selectionEnd);

            // Save current selection
            selectionEnd = edt_input_new_pwd.getSelectionEnd();
            edt_input_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            edt_input_new_pwd.setTypeface(Typeface.SANS_SERIF);
            // Restore current selection
            edt_input_new_pwd.setSelection(selectionEnd);

            // Save current selection
            selectionEnd = edt_reset_pwd.getSelectionEnd();
            edt_reset_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            edt_reset_pwd.setTypeface(Typeface.SANS_SERIF);
            // Restore current selection
            edt_reset_pwd.setSelection(selectionEnd);

            titleBar.setRightImage(ZHGlobalUtil.getDrawable(R.drawable.btn_login_pwd_visible));

        }
    }

    /**
     * Checks only that all three fields are non-empty; the equality and length rules are left to
     * doChangePassword. Example: old and new filled but confirmation empty gives a disabled
     * button.
     */
    private void setSubmitStatus() {
        if (!TextUtils.isEmpty(edt_input_old_pwd.getText()) && !TextUtils.isEmpty(edt_input_new_pwd.getText()) && !TextUtils.isEmpty(edt_reset_pwd.getText())) {
            btn_submit.setEnabled(true);

        } else {
            btn_submit.setEnabled(false);
        }
    }

    /**
     * Runs on the main thread for every ZHLoginEvent, so the loading dialog is dismissed even for
     * event types other than the two handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginResult(ZHLoginEvent resevent) {

        Log.e(TAG, resevent.toString());
        dismissLoadingDialog();

        // 1008: 修改密码成功, 1009: 修改密码失败
        if (resevent.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_CHANGE_PWD_SUCCESS) {

            // 清除14天登录标记和保存的密码
            if (ZHSPStaticUtils.getBoolean(ZHLoginManager.KEY_LOGIN_14dDAYS)) {
                // Both keys are reset only while the flag is currently true; otherwise they are
                // left untouched.
                ZHSPStaticUtils.put(ZHLoginManager.KEY_LOGIN_14dDAYS, false);
                ZHSPStaticUtils.put(ZHLoginManager.KEY_LOGIN_PWD, "");
            }

            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_chg_pwd_changed));


            // Pops after the success toast is queued, leaving this screen.
            pop();

        } else if (resevent.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_CHANGE_PWD_FAILED) {

            // The failure text comes from the event, not from local string resources.
            ZHToastUtils.show(resevent.getMessage());
        }

    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: logged in, old
     * non-empty, new differs from old, new non-empty, confirmation equals new, length 6 to 20.
     * Example: old abc with new empty passes the same-as-old check, because abc differs from the
     * empty string, then fails the new-empty check.
     */
    private void doChangePassword() {
        if (!ZHLoginManager.getInstance().isLogin()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            return;
        }

        // 检查旧密码输入框
        if (edt_input_old_pwd.getText().toString().length() == 0) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_chg_pwd_old_is_null));
            return;
        }

        // 旧密码和新密码相同
        if (edt_input_new_pwd.getText().toString().equals(edt_input_old_pwd.getText().toString())) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_chg_pwd_same_with_old));
            return;
        }

        // 检查新密码输入框
        if (edt_input_new_pwd.getText().toString().length() == 0) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_chg_pwd_new_is_null));
            return;
        }

        // 检查新密码和再输入密码是否相同
        if (!edt_input_new_pwd.getText().toString().equals(edt_reset_pwd.getText().toString())) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_chg_pwd_not_same));
            return;
        }

        // 检查密码长度
        if (edt_reset_pwd.getText().toString().length() < 6 || edt_reset_pwd.getText().toString().length() > 20) {
            // Length is read from the confirmation, which equals the new password at this point.
            // Lengths of 5 and 21 are rejected; 6 and 20 pass.
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_chg_pwd_new_length_error));
            return;
        }

        // The dialog opens before the request and is closed by LoginResult when the reply event
        // arrives. changePassword takes the new password first, then the old one.
        showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_tip_aplying));


        // 更改密码
        ZHLoginManager.getInstance().changePassword(edt_input_new_pwd.getText().toString(), edt_input_old_pwd.getText().toString());

    }


    @Override
    public void onClick(View v) {

        // Clearing a field fires its watcher, which refreshes the submit state. The clear button
        // is hidden here directly, because the watcher skips that step when the field lacks focus.
        int id = v.getId();
        if (id == R.id.btn_submit) {          // 提交
            doChangePassword();
        } else if (id == R.id.btn_old_pwd_del) {
            edt_input_old_pwd.setText("");
            btn_old_pwd_del.setVisibility(View.GONE);
        } else if (id == R.id.btn_new_pwd_del) {
            edt_input_new_pwd.setText("");
            btn_new_pwd_del.setVisibility(View.GONE);
        } else if (id == R.id.btn_rest_pwd_del) {
            edt_reset_pwd.setText("");
            btn_rest_pwd_del.setVisibility(View.GONE);
        }


    }

    @Override
    public void onTitleBarClicked(View v, int action) {
        // 1: 返回按钮, 3: 右侧按钮(切换密码可见性)
        switch (action) {
            case 1:
                pop();
                break;
            case 3:
                // Example: from the masked state, one press sets isShowPassword true and shows
                // plain text with the visible icon; a second press restores masking. Action codes
                // other than 1 and 3 are ignored.
                isShowPassword = !isShowPassword;
                setPwdInputType();
                break;
        }
    }


    /**
     * Dismisses any earlier dialog before replacing the reference, so repeated submits leave only
     * the newest dialog on screen.
     */
    private void showLoadingDialog(CharSequence msg) {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, msg);
        tipsDialog.show();
    }

    /**
     * Leaves tipsDialog set after dismissal; a later showLoadingDialog dismisses it again before
     * replacing it.
     */
    private void dismissLoadingDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }
}
