/*
 * Runs a registration screen where the user enters a phone number, an SMS code, a password and its
 * confirmation, accepts the agreement, and submits. initView wires every field and button, and
 * text watchers keep the register button enabled only while all four fields hold text. Sending a
 * code and registering both show a loading dialog and call ZHLoginManager; the outcome arrives as
 * a ZHLoginEvent in LoginResult, which closes the dialog, shows the message, and either leaves the
 * screen or starts a five-minute resend countdown. The codeCountTimer field is shared by
 * LoginResult, CodeCountTimer, refreshBtnCode and onDestroy; it is created only when null and set
 * back to null whenever it is cancelled.
 */
package com.welvivik.transportation.modules.login;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.login.model.RegisterUserInfoModel;
import com.welvivik.transportation.modules.platform.AgreementFragment;
import com.welvivik.transportation.modules.platform.manager.ZHServicePlatformManager;
import com.welvivik.transportation.modules.platform.model.ServicePlatformInfoBean;
import com.welvivik.transportation.utils.ZHDeviceUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 入驻平台注册
 */
public class LoginRegisterFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener {

    private TitleBar titleBar;
    private Button btn_snd_msg, btn_register;
    private EditText edt_input_phone, edt_input_msg, edt_input_new_pwd, edt_reset_pwd;
    private TextView tv_to_login;
    private TextView tv_agree;
    private CheckBox cb_agree;
    private LinearLayout ll_agree;
    private String TAG = "LoginRegisterFragment";
    private LinearLayout btn_phone_del, btn_msg_del, btn_pwd_del, btn_reset_pwd_del, btn_reset_pwd_eye, btn_pwd_eye;
    private ImageView iv_eye;
    /**
     * Whether the first password field shows plain text; flipped by the eye button and applied by
     * setPwdInputType.
     */
    private boolean isShowPassword;
    /**
     * The running resend countdown, or null when none runs; LoginResult starts a new one only
     * while this is null.
     */
    private CodeCountTimer codeCountTimer;
    private ImageView iv_reset_eye;
    /**
     * Same toggle as isShowPassword, for the confirmation field, applied by setResetPwdInputType.
     */
    private boolean isShowResetPassword;
    /**
     * The loading dialog currently shown, if any; showLoadingDialog replaces it and
     * dismissLoadingDialog closes it without clearing the field.
     */
    private QMUITipDialog tipsDialog;

    /**
     * Builds the fragment with an empty argument bundle; the screen reads no arguments.
     */
    public static LoginRegisterFragment newInstance() {
        Bundle bundle = new Bundle();
        LoginRegisterFragment fragment = new LoginRegisterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatusBarColorStyle(StatusBarColorStyle_Black);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView needs the inflated tree to find its children, so it runs before the view is
        // returned.
        View view = inflater.inflate(R.layout.login_register, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers through the base class so LoginResult can receive ZHLoginEvent posts for this
        // fragment's lifetime.
        EventBusRegister();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so its ticks no longer write to btn_snd_msg after the fragment is
        // destroyed.
        if (codeCountTimer != null) {
            codeCountTimer.cancel();
            codeCountTimer = null;
        }
        super.onDestroy();
    }


    private void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        btn_snd_msg = view.findViewById(R.id.btn_snd_msg);
        btn_register = view.findViewById(R.id.btn_register);
        edt_input_phone = view.findViewById(R.id.edt_input_phone);
        edt_input_msg = view.findViewById(R.id.edt_input_msg);
        edt_input_new_pwd = view.findViewById(R.id.edt_input_pwd);
        edt_reset_pwd = view.findViewById(R.id.edt_reset_pwd);
        tv_to_login = view.findViewById(R.id.tv_to_login);
        ll_agree = view.findViewById(R.id.ll_agree);
        cb_agree = view.findViewById(R.id.cb_agree);
        tv_agree = view.findViewById(R.id.tv_agree);
        btn_phone_del = view.findViewById(R.id.btn_phone_del);
        btn_msg_del = view.findViewById(R.id.btn_msg_del);
        btn_pwd_del = view.findViewById(R.id.btn_pwd_del);
        btn_reset_pwd_del = view.findViewById(R.id.btn_reset_pwd_del);
        btn_pwd_eye = view.findViewById(R.id.btn_pwd_eye);
        btn_reset_pwd_eye = view.findViewById(R.id.btn_reset_pwd_eye);
        iv_eye = view.findViewById(R.id.iv_eye);
        iv_reset_eye = view.findViewById(R.id.iv_reset_eye);

        btn_snd_msg.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        tv_to_login.setOnClickListener(this);
        ll_agree.setOnClickListener(this);
        btn_phone_del.setOnClickListener(this);
        btn_msg_del.setOnClickListener(this);
        btn_pwd_del.setOnClickListener(this);
        btn_reset_pwd_del.setOnClickListener(this);
        btn_pwd_eye.setOnClickListener(this);
        btn_reset_pwd_eye.setOnClickListener(this);
        // The agreement starts unaccepted, so doRegister refuses until the user ticks it.
        cb_agree.setChecked(false);

        initTitleBar();

        // Starts disabled because every field is empty; the text watchers below enable it once all
        // four have text.
        btn_register.setEnabled(false);

        // Both password fields start hidden; the two setters apply that mode and the matching eye
        // icons.
        isShowPassword = false;
        isShowResetPassword = false;
        setPwdInputType();
        setResetPwdInputType();

        SpannableString ss = new SpannableString(ZHGlobalUtil.getString(R.string.txt_reg_agreement));
        // The span colours and makes clickable only characters 2 to 9 of the agreement string,
        // since the end index 10 is exclusive; its onClick opens the agreement page.
        TermsTextViewSpan span = new TermsTextViewSpan(1);
        ss.setSpan(span, 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agree.setText(ss);
        // LinkMovementMethod is what routes taps to the ClickableSpan; the transparent highlight
        // hides the pressed-state background.
        tv_agree.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agree.setHighlightColor(Color.TRANSPARENT);


        // Shows the phone clear button whenever the field has text and re-evaluates whether all
        // four fields are filled to enable registration.
        edt_input_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(edt_input_phone.getText())) {
                    btn_phone_del.setVisibility(View.VISIBLE);
                } else {
                    btn_phone_del.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(edt_input_phone.getText())
                        && !TextUtils.isEmpty(edt_input_msg.getText())
                        && !TextUtils.isEmpty(edt_input_new_pwd.getText())
                        && !TextUtils.isEmpty(edt_reset_pwd.getText())
                ) {
                    btn_register.setEnabled(true);
                } else {
                    btn_register.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The clear button appears only while the field has focus and text, so leaving the field
        // always hides it.
        edt_input_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(edt_input_phone.getText())) {
                        btn_phone_del.setVisibility(View.VISIBLE);
                    } else {
                        btn_phone_del.setVisibility(View.GONE);
                    }
                } else {
                    btn_phone_del.setVisibility(View.GONE);
                }
            }
        });

        // Same pattern as the phone watcher, for the SMS code field.
        edt_input_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(edt_input_msg.getText())) {
                    btn_msg_del.setVisibility(View.VISIBLE);
                } else {
                    btn_msg_del.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(edt_input_phone.getText())
                        && !TextUtils.isEmpty(edt_input_msg.getText())
                        && !TextUtils.isEmpty(edt_input_new_pwd.getText())
                        && !TextUtils.isEmpty(edt_reset_pwd.getText())
                ) {
                    btn_register.setEnabled(true);
                } else {
                    btn_register.setEnabled(false);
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
                // Unlike the phone and code watchers, this one updates the clear button only while
                // the field is focused, so text set programmatically elsewhere leaves it
                // unchanged.
                if (edt_input_new_pwd.isFocused()) {
                    if (!TextUtils.isEmpty(edt_input_new_pwd.getText())) {
                        btn_pwd_del.setVisibility(View.VISIBLE);
                    } else {
                        btn_pwd_del.setVisibility(View.GONE);
                    }
                }
                // The register button needs all four fields non-empty; format checks wait for
                // doRegister.
                if (!TextUtils.isEmpty(edt_input_phone.getText())
                        && !TextUtils.isEmpty(edt_input_msg.getText())
                        && !TextUtils.isEmpty(edt_input_new_pwd.getText())
                        && !TextUtils.isEmpty(edt_reset_pwd.getText())
                ) {
                    btn_register.setEnabled(true);
                } else {
                    btn_register.setEnabled(false);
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
                        btn_pwd_del.setVisibility(View.VISIBLE);
                    } else {
                        btn_pwd_del.setVisibility(View.GONE);
                    }
                } else {
                    btn_pwd_del.setVisibility(View.GONE);
                }
            }
        });

        edt_reset_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same focus-gated clear-button update as the first password field.
                if (edt_reset_pwd.isFocused()) {
                    if (!TextUtils.isEmpty(edt_reset_pwd.getText())) {
                        btn_reset_pwd_del.setVisibility(View.VISIBLE);
                    } else {
                        btn_reset_pwd_del.setVisibility(View.GONE);
                    }
                }
                if (!TextUtils.isEmpty(edt_input_phone.getText())
                        && !TextUtils.isEmpty(edt_input_msg.getText())
                        && !TextUtils.isEmpty(edt_input_new_pwd.getText())
                        && !TextUtils.isEmpty(edt_reset_pwd.getText())
                ) {
                    btn_register.setEnabled(true);
                } else {
                    btn_register.setEnabled(false);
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
                    btn_reset_pwd_del.setVisibility(View.GONE);
                }
            }
        });

    }


    private void initTitleBar() {
        // Style 2, an empty title and a visible back control; back taps reach onTitleBarClicked
        // through the listener.
        titleBar.setTitleBarStyle(2);
        titleBar.setTitle("");
        titleBar.setBackHidden(false);
        titleBar.setListener(this);
    }


    private void setPwdInputType() {
        if (isShowPassword) {
            // The cursor position is read before setInputType and restored after, so toggling
            // visibility keeps the caret where the user left it.
            int index = edt_input_new_pwd.getSelectionEnd();
            edt_input_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The typeface is set to sans serif in both modes so the text keeps the same font when
            // switching between hidden and visible.
            edt_input_new_pwd.setTypeface(Typeface.SANS_SERIF);
            edt_input_new_pwd.setSelection(index);
            // The eye icon mirrors the mode: the visible drawable while text is shown, the
            // invisible one while it is masked.
            iv_eye.setBackground(ZHGlobalUtil.getDrawable(R.drawable.btn_list_pwd_visible));
        } else {
            int index = edt_input_new_pwd.getSelectionEnd();
            edt_input_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            edt_input_new_pwd.setTypeface(Typeface.SANS_SERIF);
            edt_input_new_pwd.setSelection(index);
            iv_eye.setBackground(ZHGlobalUtil.getDrawable(R.drawable.btn_list_pwd_invisible));
        }
    }

    private void setResetPwdInputType() {
        if (isShowResetPassword) {
            // Same steps as setPwdInputType, applied to the confirmation field and its own eye
            // icon.
            int index = edt_reset_pwd.getSelectionEnd();
            edt_reset_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            edt_reset_pwd.setTypeface(Typeface.SANS_SERIF);
            edt_reset_pwd.setSelection(index);
            iv_reset_eye.setBackground(ZHGlobalUtil.getDrawable(R.drawable.btn_list_pwd_visible));
        } else {
            int index = edt_reset_pwd.getSelectionEnd();
            edt_reset_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            edt_reset_pwd.setTypeface(Typeface.SANS_SERIF);
            edt_reset_pwd.setSelection(index);
            iv_reset_eye.setBackground(ZHGlobalUtil.getDrawable(R.drawable.btn_list_pwd_invisible));
        }
    }


    /**
     * EventBus delivers on the main thread, so this handler can touch views and dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginResult(ZHLoginEvent event) {
        Log.e(TAG, event.toString());
        // Every event closes the loading dialog, whichever request it answers.
        dismissLoadingDialog();
        // A successful registration shows the server message and pops this screen; a failure only
        // shows the message so the user can retry.
        if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_REGISTER_SUCCESS) {//注册成功
            ZHToastUtils.show(event.getMessage());
            pop();
        } else if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_REGISTER_FAILED) {//注册失败
            ZHToastUtils.show(event.getMessage());
        }
        // A second, separate check handles send-code results, independent of the registration
        // branch above.
        if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_SEND_CODE_SUCCESS) {//获取验证码成功
            ZHToastUtils.show(event.getMessage());
            // The countdown is 1000 * 60 * 5 = 300000 ms with 1000 ms ticks; an already running
            // timer is left alone instead of being restarted.
            if (codeCountTimer == null) {
                codeCountTimer = new CodeCountTimer(1000 * 60 * 5, 1000);
                codeCountTimer.start();
            }
            // Disabled here as well as in onTick, so the button stays off even when the existing
            // timer was kept.
            btn_snd_msg.setEnabled(false);
        } else if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_SEND_CODE_FAILED) {//获取验证码失败
            ZHToastUtils.show(event.getMessage());
        }
    }

    private void doRegister() {
        // Checks run in this order and stop at the first failure: agreement, phone format,
        // matching passwords, code length, then platform info.
        if (!cb_agree.isChecked()) {
            ZHToastUtils.show("未同意《用户服务协议》");
            return;
        }
        if (!validateMoblie(edt_input_phone.getText().toString())) {
            ZHToastUtils.show("手机号不正确");
            return;
        }
        // Compares exact strings, so a trailing space in one field counts as a mismatch.
        if (!edt_input_new_pwd.getText().toString().equals(edt_reset_pwd.getText().toString())) {
            ZHToastUtils.show("密码不一致");
            return;
        }
        // Only the length is checked; any six characters pass, for example "12345a".
        if (edt_input_msg.getText().toString().length() != 6) {
            ZHToastUtils.show("验证码格式不正确");
            return;
        }

        // The confirmation field is not sent; only username, code and password come from the form.
        RegisterUserInfoModel registerUserInfoModel = new RegisterUserInfoModel();
        registerUserInfoModel.setUsername(edt_input_phone.getText().toString());
        registerUserInfoModel.setCode(edt_input_msg.getText().toString());
        registerUserInfoModel.setPassword(edt_input_new_pwd.getText().toString());

        // Without platform info the model is dropped and nothing is sent, so no loading dialog
        // appears.
        ServicePlatformInfoBean platForm = ZHServicePlatformManager.getInstance().getPlatFormInfo();
        if (platForm == null) {
            ZHToastUtils.show("平台未登录");
            return;
        }
        registerUserInfoModel.setPlatformId(platForm.getId());
        registerUserInfoModel.setPlatformName(platForm.getOperationPlatformName());
        // Fixed user type 5 and source 2 go with every registration from this screen; the device
        // id is sent as tokenId.
        registerUserInfoModel.setUserType(5);
        registerUserInfoModel.setSource(2);
        registerUserInfoModel.setTokenId(ZHDeviceUtils.getDeviceId(ZHGlobalUtil.getContext()));
        // The dialog stays up until LoginResult receives the register event and dismisses it.
        showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_tip_registing));
        ZHLoginManager.getInstance().driverRegister(registerUserInfoModel);
    }

    @Override
    public void onClick(View v) {
        // One handler serves every clickable view wired in initView, dispatching on its id.
        switch (v.getId()) {
            case R.id.btn_msg_del:
                // Clearing the text also fires the field's watcher, which disables the register
                // button again.
                edt_input_msg.setText("");
                btn_msg_del.setVisibility(View.GONE);
                break;
            case R.id.btn_phone_del:
                edt_input_phone.setText("");
                btn_phone_del.setVisibility(View.GONE);
                break;
            case R.id.btn_pwd_del:
                edt_input_new_pwd.setText("");
                btn_pwd_del.setVisibility(View.GONE);
                break;
            case R.id.btn_pwd_eye:
                isShowPassword = !isShowPassword;
                setPwdInputType();
                break;
            case R.id.btn_register:
                doRegister();
                break;
            case R.id.btn_reset_pwd_del:
                edt_reset_pwd.setText("");
                btn_reset_pwd_del.setVisibility(View.GONE);
                break;
            case R.id.btn_reset_pwd_eye:
                isShowResetPassword = !isShowResetPassword;
                setResetPwdInputType();
                break;
            case R.id.btn_snd_msg:
                // The phone number is checked before requesting a code so no request is made for a
                // malformed number.
                if (!validateMoblie(edt_input_phone.getEditableText().toString())) {
                    ZHToastUtils.show(ZHGlobalUtil.getResources().getString(R.string.txt_reg_phone_error));
                    return;
                }
                showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_tip_mes_geting));
                // The code request passes the phone number, the value 1 and the current platform
                // id; its result returns as a send-code event to LoginResult.
                ZHLoginManager.getInstance().queryPhoneCode(edt_input_phone.getText().toString(), 1, ZHServicePlatformManager.getInstance().getPlatformId());
                break;
            case R.id.ll_agree:
                // Tapping anywhere on the agreement row flips the checkbox, so the row acts as one
                // large toggle.
                if (cb_agree.isChecked()) {
                    cb_agree.setChecked(false);
                } else {
                    cb_agree.setChecked(true);
                }
                break;
            case R.id.tv_to_login:
                pop();
                break;
        }
    }

    @Override
    public void onTitleBarClicked(View v, int code) {
        // Only code 1 leaves the screen; any other title bar code is ignored.
        if (code == 1) {
            pop();
        }
    }

    /**
     * 点击注册服务协议跳转展现协议内容
     */
    public class TermsTextViewSpan extends ClickableSpan {
        /**
         * Stored by the constructor; initView passes 1.
         */
        private int index;

        public TermsTextViewSpan(int index) {
            this.index = index;
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link text in the agreement colour with no underline, on top of the default
            // link styling from super.
            ds.setColor(ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {
            // Pushes the agreement page of the register type on top of this fragment, so back
            // returns to the filled-in form.
            AgreementFragment serviceAgreementFragment = AgreementFragment.newInstance(AgreementFragment.AGREEMENT_TYPE_REGISTER);
            start(serviceAgreementFragment);
        }
    }


    public void refreshBtnCode() {
        // Cancelling and clearing the timer lets the next send-code success start a fresh
        // five-minute countdown.
        if (codeCountTimer != null) {
            codeCountTimer.cancel();
            codeCountTimer = null;
        }
        // Restores the original button label and re-enables it for another code request.
        btn_snd_msg.setText(ZHGlobalUtil.getString(R.string.txt_reg_send_msg));
        btn_snd_msg.setEnabled(true);
    }

    /**
     * Counts down the resend wait, rewriting btn_snd_msg each second and resetting it through
     * refreshBtnCode when time runs out.
     */
    public class CodeCountTimer extends CountDownTimer {

        public CodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds remaining fill the format string; for example 299400 ms left gives 299
            // / 1000 = 299.
            String message = String.format(ZHGlobalUtil.getString(R.string.txt_reg_code_time), millisUntilFinished / 1000);
            btn_snd_msg.setText(message);
            // Kept disabled on every tick, so nothing can re-enable it before the countdown ends.
            btn_snd_msg.setEnabled(false);
        }

        @Override
        public void onFinish() {
            refreshBtnCode();
        }
    }

    private void showLoadingDialog(CharSequence message) {
        // Any earlier dialog is dismissed first so only one loading dialog is shown at a time.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, message);
        tipsDialog.show();
    }

    private void dismissLoadingDialog() {
        // Safe to call when no dialog was ever shown, since LoginResult calls it for every event.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    private static boolean matchingText(String rule, String value) {
        // The pattern is compiled on each call, and matches() requires the whole string to fit,
        // not just a part of it.
        return Pattern.compile(rule).matcher(value).matches();
    }


    /**
     * 手机号验证
     *
     * @param str
     * @return 验证通过返回true
     */
    public static boolean validateMoblie(String str) {
        boolean isPass = true;
        // The length check rejects anything but 11 characters before the regex runs; for example
        // "1380000000" has 10 and fails here.
        if (str.length() != 11) {
            isPass = false;
        } else {
            // 正则表达式:
            String moblieRegex = "^1[0-9]{10}$";
            // An 11-character string must start with 1 and contain only digits, so "13800000000"
            // passes and "23800000000" or "1380000000a" fails.
            isPass = matchingText(moblieRegex, str);
        }
        return isPass;
    }

}
