/*
 * A two-step password reset screen: step 0 takes a phone number and an SMS code, and step 1 takes
 * a new password twice and submits it. Taps go through onClick. "Send code" checks the phone
 * number, shows a loading dialog and asks ZHLoginManager for a code. "Next" moves to step 1 or, on
 * step 1, validates the passwords and sends a RtvPwdRequestModel. Replies come back as
 * ZHLoginEvent objects in LoginResult on the main thread; it dismisses the dialog and then starts
 * the five-minute resend countdown or closes the screen. The fields step, isShowPassword,
 * codeCountTimer and tipsDialog carry state between these callbacks, and initView must run before
 * setStep or setPwdInputType because both touch the views.
 */
package com.welvivik.transportation.modules.login;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHLoginEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.login.model.RtvPwdRequestModel;
import com.welvivik.transportation.modules.platform.manager.ZHServicePlatformManager;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 重置密码
 */
public class LoginRetrievePasswordFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar
        .OnTitleBarListener {


    /**
     * Compiles the pattern on every call and uses matches(), so the whole text must fit the
     * expression, not just a part of it; a null text throws.
     */
    private static boolean matchingText(String EXP, String text) {
        Pattern pattern = Pattern.compile(EXP);
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    /**
     * 大陆
     */
    public static boolean validateMoblie(String moblie) {
        // The regex already requires exactly eleven digits starting with 1, so the length test
        // only skips the regex early. For example "10000000000" passes, while "12345" fails the
        // length test. A null argument throws at length().
        if (moblie.length() == 11) {
            if (matchingText("^1[0-9]{10}$", moblie)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tag for the Log.e call that prints every received login event.
     */
    private String TAG = "LoginRetrievePasswordFragment";

    private TitleBar titleBar;
    private Button btn_snd_msg;
    private Button btn_next;
    private EditText edt_input_phone;
    private EditText edt_input_msg;
    private EditText edt_reset_pwd;
    private EditText edt_input_new_pwd;
    /**
     * Non-null only while a resend countdown runs; LoginResult checks it so a second success does
     * not start a second timer.
     */
    private CodeCountTimer codeCountTimer;
    private LinearLayout ll_first;
    private LinearLayout ll_second;
    private TextView txt_check_phone;
    private TextView txt_set_pwd;

    /**
     * Toggled by the title bar's right button (where == 3); false means both password fields are
     * masked.
     */
    private boolean isShowPassword;
    /**
     * 0 shows the phone and code page; setStep treats any other value as the password page, and
     * onClick reads it to decide what "next" does.
     */
    private int step = 0;// 当前步骤
    /**
     * Clear buttons for the four inputs; each is shown only while its field is non-empty and,
     * except after typing in the phone and code fields, focused.
     */
    private LinearLayout btn_phone_del, btn_msg_del, btn_new_pwd_del, btn_reset_pwd_del;

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static LoginRetrievePasswordFragment newInstance() {
        Bundle args = new Bundle();
        LoginRetrievePasswordFragment fragment = new LoginRetrievePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        // Every view field stays null until initView runs here, so nothing may touch the views
        // before onCreateView.
        View view = inflater.inflate(R.layout.login_rtv_pwd, container, false);
        initView(view);
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the event bus subscription before any view exists; LoginResult is this class's
        // @Subscribe handler.
        EventBusRegister();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from writing to the button after destruction; setting the field
        // to null also keeps it consistent with refreshBtnCode.
        if (codeCountTimer != null) {
            codeCountTimer.cancel();
            codeCountTimer = null;
        }
    }

    private void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        btn_snd_msg = view.findViewById(R.id.btn_snd_msg);
        btn_next = view.findViewById(R.id.btn_next);
        edt_input_phone = view.findViewById(R.id.edt_input_phone);
        edt_input_msg = view.findViewById(R.id.edt_input_msg);
        edt_input_new_pwd = view.findViewById(R.id.edt_input_new_pwd);
        edt_reset_pwd = view.findViewById(R.id.edt_reset_pwd);
        ll_first = view.findViewById(R.id.ll_first);
        ll_second = view.findViewById(R.id.ll_second);
        txt_check_phone = view.findViewById(R.id.txt_check_phone);
        txt_set_pwd = view.findViewById(R.id.txt_set_pwd);

        btn_phone_del = view.findViewById(R.id.btn_phone_del);// 删除用户
        btn_msg_del = view.findViewById(R.id.btn_msg_del);// 删除短息验证码
        btn_new_pwd_del = view.findViewById(R.id.btn_new_pwd_del);//删除密码
        btn_reset_pwd_del = view.findViewById(R.id.btn_reset_pwd_del);//删除密码


        // Must run before setPwdInputType, which also sets the title bar's right image.
        initTitleBar();
        setStep(0);
        btn_snd_msg.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_phone_del.setOnClickListener(this);
        btn_msg_del.setOnClickListener(this);
        btn_new_pwd_del.setOnClickListener(this);
        btn_reset_pwd_del.setOnClickListener(this);
        step = 0;

        // Starts masked; setPwdInputType then applies the password input type and the matching
        // "invisible" icon.
        isShowPassword = false;
        setPwdInputType();

        edt_input_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the password watchers, this one ignores focus, so typing always shows the
                // clear button when text is present.
                if (!TextUtils.isEmpty(edt_input_phone.getText())) {
                    btn_phone_del.setVisibility(View.VISIBLE);
                } else {
                    btn_phone_del.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_input_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the clear button only if the field has text; losing focus
                // always hides it, so unfocused fields show no clear button.
                if (hasFocus) {
                    if (!TextUtils.isEmpty(edt_input_phone.getText())) {
                        btn_phone_del.setVisibility(View.VISIBLE);
                    } else {
                        btn_phone_del.setVisibility(View.GONE);
                    }
                } else {
                    // 此处为失去焦点时的处理内容
                    btn_phone_del.setVisibility(View.GONE);
                }
            }
        });
        edt_input_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the phone watcher: text present means the button is visible,
                // whatever the focus state.
                if (!TextUtils.isEmpty(edt_input_msg.getText())) {
                    btn_msg_del.setVisibility(View.VISIBLE);
                } else {
                    btn_msg_del.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_input_msg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(edt_input_msg.getText())) {
                        btn_msg_del.setVisibility(View.VISIBLE);
                    } else {
                        btn_msg_del.setVisibility(View.GONE);
                    }
                } else {
                    // 此处为失去焦点时的处理内容
                    btn_msg_del.setVisibility(View.GONE);
                }
            }
        });
        edt_input_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks focus first, so text changes made while the field is unfocused do not
                // reveal the clear button.
                if (edt_input_new_pwd.isFocused()) {
                    if (!TextUtils.isEmpty(edt_input_new_pwd.getText())) {
                        btn_new_pwd_del.setVisibility(View.VISIBLE);
                    } else {
                        btn_new_pwd_del.setVisibility(View.GONE);
                    }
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
                    // 此处为失去焦点时的处理内容
                    btn_new_pwd_del.setVisibility(View.GONE);
                }
            }
        });
        edt_reset_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same focus-gated rule as the new password field.
                if (edt_reset_pwd.isFocused()) {
                    if (!TextUtils.isEmpty(edt_reset_pwd.getText())) {
                        btn_reset_pwd_del.setVisibility(View.VISIBLE);
                    } else {
                        btn_reset_pwd_del.setVisibility(View.GONE);
                    }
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
                        btn_reset_pwd_del.setVisibility(View.VISIBLE);
                    } else {
                        btn_reset_pwd_del.setVisibility(View.GONE);
                    }
                } else {
                    // 此处为失去焦点时的处理内容
                    btn_reset_pwd_del.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initTitleBar() {
        titleBar.setTitleBarStyle(0);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.txt_lgn_rtv_pwd));
        titleBar.setBackHidden(false);
        titleBar.setRightBtnHidden(false);
        // Initial icon matches isShowPassword == false; setPwdInputType sets the same image again
        // right after.
        titleBar.setRightImage(ZHGlobalUtil.getResources().getDrawable(R.drawable.btn_login_pwd_invisible));
        titleBar.setListener(this);
    }


    /**
     * Changing the input type moves the cursor, so each field saves its selection end and restores
     * it afterwards. A password variation also switches the TextView to a monospace face, so the
     * typeface is reset to sans serif in both branches to keep the look unchanged when toggling.
     */
    private void setPwdInputType() {

        if (isShowPassword) {

            int newPwdLocation = edt_input_new_pwd.getSelectionEnd();
            edt_input_new_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            edt_input_new_pwd.setTypeface(Typeface.SANS_SERIF);
            edt_input_new_pwd.setSelection(newPwdLocation);

            int rstPwdLocation = edt_reset_pwd.getSelectionEnd();
            edt_reset_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            edt_reset_pwd.setTypeface(Typeface.SANS_SERIF);
            edt_reset_pwd.setSelection(rstPwdLocation);
            // The visible icon marks the revealed state; the else branch sets the invisible icon.
            titleBar.setRightImage(ZHGlobalUtil.getDrawable(R.drawable.btn_login_pwd_visible));
        } else {

            int newPwdLocation = edt_input_new_pwd.getSelectionEnd();
            edt_input_new_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            edt_input_new_pwd.setTypeface(Typeface.SANS_SERIF);
            edt_input_new_pwd.setSelection(newPwdLocation);


            int rstPwdLocation = edt_reset_pwd.getSelectionEnd();
            edt_reset_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            edt_reset_pwd.setTypeface(Typeface.SANS_SERIF);
            edt_reset_pwd.setSelection(rstPwdLocation);
            titleBar.setRightImage(ZHGlobalUtil.getDrawable(R.drawable.btn_login_pwd_invisible));
        }
    }

    private void setStep(int stepNum) {
        // Stored first so onClick sees the new step even though only the views change below.
        this.step = stepNum;
        // The active step label gets the blue color at 16sp and the inactive one grey at 15sp; the
        // two layouts swap visibility and the main button is relabelled.
        if (stepNum == 0) {
            txt_check_phone.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
            txt_check_phone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txt_set_pwd.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_7E7F86));
            txt_set_pwd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            ll_first.setVisibility(View.VISIBLE);
            ll_second.setVisibility(View.GONE);
            btn_next.setText(R.string.txt_rtv_pwd_next);
        } else {
            txt_check_phone.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_7E7F86));
            txt_check_phone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            txt_set_pwd.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
            txt_set_pwd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            ll_first.setVisibility(View.GONE);
            ll_second.setVisibility(View.VISIBLE);
            btn_next.setText(R.string.txt_rtv_pwd_OK);

        }

    }


    /**
     * Checks run in order: empty new password, mismatch with the confirmation, then length 6 to
     * 20. Because the two values are already equal at the length check, testing one field covers
     * both. For example "abc12" fails the length check, while "abc123" entered twice passes. The
     * SMS code is only required to be non-empty at step 0 and is not checked again here.
     */
    private void doRtvPassword() {
        if (edt_input_new_pwd.getText().toString().length() == 0) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_chg_pwd_new_is_null));
            return;
        }

        if (!edt_input_new_pwd.getText().toString().equals(edt_reset_pwd.getText().toString())) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_chg_pwd_not_same));
            return;
        }

        if (edt_reset_pwd.getText().toString().length() < 6 || edt_reset_pwd.getText().toString().length() > 20) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_chg_pwd_new_length_error));
            return;
        }

        RtvPwdRequestModel rtvPwdRequestModel = new RtvPwdRequestModel();
        rtvPwdRequestModel.setCode(edt_input_msg.getText().toString());
        rtvPwdRequestModel.setPassword(edt_input_new_pwd.getText().toString());
        rtvPwdRequestModel.setUsername(edt_input_phone.getText().toString());
        // The platform id comes from the shared platform manager singleton, the same value sent
        // when requesting the code.
        rtvPwdRequestModel.setPlatformId(ZHServicePlatformManager.getInstance().getPlatformId());
        // The dialog stays up until LoginResult receives an event and dismisses it.
        showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_rtv_pwd_request));
        ZHLoginManager.getInstance().getBackPwd(rtvPwdRequestModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginResult(ZHLoginEvent loginInfo) {
        Log.e(TAG,loginInfo.toString());
        int type = loginInfo.getType();
        // Dismisses the dialog for every event, including types the switch below does not handle.
        dismissLoadingDialog();
        switch (type) {
            case ZHMessageTypeConfig.ZH_MESSAGE_TYPE_SEND_CODE_SUCCESS:
                ZHToastUtils.show(loginInfo.getMessage());
                if (codeCountTimer == null) {
                    // 1000 * 60 * 5 = 300000 ms, so the countdown lasts five minutes and ticks
                    // once per second.
                    codeCountTimer = new CodeCountTimer(1000 * 60 * 5, 1000);
                    codeCountTimer.start();
                }
                // Disables the button at once so it cannot be tapped again before the first onTick
                // also disables it.
                btn_snd_msg.setEnabled(false);//避免重复获取
                break;
            case ZHMessageTypeConfig.ZH_MESSAGE_TYPE_SEND_CODE_FAILED:
                ZHToastUtils.show(loginInfo.getMessage());
                break;
            // Result of the password change request: on success a completion toast is shown and
            // the fragment pops; otherwise the server message is shown and the user stays on step
            // 1.
            case 1014:
                //更改密码结果
                if (loginInfo.isSuccess()) {
                    ZHToastUtils.show(ZHGlobalUtil.getResources().getString(R.string.txt_rtv_pwd_cmplete_msg));
                    pop();
                } else {
                    ZHToastUtils.show(loginInfo.getMessage());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_snd_msg:
                // An invalid number stops here with a toast, before any dialog or request.
                if (!validateMoblie(edt_input_phone.getEditableText().toString())) {
                    ZHToastUtils.show(ZHGlobalUtil.getResources().getString(R.string.txt_reg_phone_error));
                    return;
                }
                showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_tip_mes_geting));
                ZHLoginManager.getInstance().queryPhoneCode(edt_input_phone.getText().toString(), 3, ZHServicePlatformManager.getInstance().getPlatformId());
                break;
            case R.id.btn_next:
                if (step == 0) {
                    // Both fields only need some text to move on; the code is sent later with the
                    // new password in doRtvPassword.
                    if (!TextUtils.isEmpty(edt_input_phone.getText()) && !TextUtils.isEmpty(edt_input_msg.getText())) {
                        setStep(1);
                    } else {
                        ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_rtv_pwd_input_phone_msg));
                    }
                } else {
                    doRtvPassword();
                }
                break;
            case R.id.btn_phone_del:
                // setText("") fires the watcher, but the explicit hide is still needed for the
                // password fields, whose watchers do nothing when the field is unfocused.
                edt_input_phone.setText("");
                btn_phone_del.setVisibility(View.GONE);
                break;
            case R.id.btn_msg_del:
                edt_input_msg.setText("");
                btn_msg_del.setVisibility(View.GONE);
                break;
            case R.id.btn_new_pwd_del:
                edt_input_new_pwd.setText("");
                btn_new_pwd_del.setVisibility(View.GONE);
                break;
            case R.id.btn_reset_pwd_del:
                edt_reset_pwd.setText("");
                btn_reset_pwd_del.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onTitleBarClicked(View v, int where) {
        // 1 is the back action and closes the screen, and 3 is the right button and toggles
        // password visibility; other values are ignored.
        if (where == 1) {
            pop();
        } else if (where == 3) {
            isShowPassword = !isShowPassword;
            setPwdInputType();
        }
    }

    /**
     * A non-static inner class, so its callbacks can reach btn_snd_msg and refreshBtnCode on the
     * owning fragment.
     */
    public class CodeCountTimer extends CountDownTimer {

        public CodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds; for example a tick at 299400 ms left displays
            // 299.
            btn_snd_msg.setText(String.format(ZHGlobalUtil.getString(R.string.txt_reg_code_time), millisUntilFinished /
                    1000));
            btn_snd_msg.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Hands back to refreshBtnCode, which clears codeCountTimer so the next successful
            // send can create a new timer.
            refreshBtnCode();
        }
    }

    /**
     * 刷新按钮
     */
    public void refreshBtnCode() {
        // Can be called with no timer running; it then only resets the button's text and enabled
        // state.
        if (null != codeCountTimer) {
            codeCountTimer.cancel();
            codeCountTimer = null;
        }
        btn_snd_msg.setText(ZHGlobalUtil.getString(R.string.txt_reg_send_msg));
        btn_snd_msg.setEnabled(true);
    }

    private QMUITipDialog tipsDialog;

    /**
     * Dismisses any previous dialog first, so only the newest one is referenced by tipsDialog.
     */
    private void showLoadingDialog(CharSequence title) {
        dismissLoadingDialog();
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, title);
        tipsDialog.show();
    }

    private void dismissLoadingDialog() {
        // The field keeps the dismissed dialog, so later calls dismiss the same instance again
        // until a new one replaces it.
        if (tipsDialog != null)
            tipsDialog.dismiss();
    }
}
