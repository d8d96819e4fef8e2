/*
 * Runs a screen that binds a phone number to an account, by registering with a password or by
 * binding through an SMS code. Whenever the phone field holds 11 characters, checkMobile asks the
 * server about the number and sets the shared `type` to "register" or "login", then loads a
 * captcha image for that type. Tapping the code button first verifies the captcha, then starts a
 * 60-second countdown and requests the SMS; any send failure reloads the captcha and resets the
 * button. The bind button sends phone, code and, for "register", password through the matching
 * presenter, and goes back a page on success.
 */
package com.fenmerex.navi.viewer.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.login.CommonPresenter;
import com.fenmerex.navi.presenter.login.LoginSMSPresenter;
import com.fenmerex.navi.presenter.login.PersonalPresenter;
import com.fenmerex.navi.presenter.login.RegisterCodePresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * Each control's click lands in onClick, and the three text watchers keep the enabled state of the
 * bind and send-code buttons in step with the fields.
 */
public class BindPhoneViewer extends MapBaseViewer implements View.OnClickListener {
    private TextView tv_code;
    private RelativeLayout btn_back, rl_pwd;
    private ImageView img_eye;
    private Button btn_bind;
    private EditText edt_phone, edt_code, edt_pwd, edt_captcha;
    private LoginSMSPresenter loginSMSPresenter;
    private RegisterCodePresenter registerCodePresenter;
    private CommonPresenter commonPresenter;
    //计时器
    private CodeCountTimer codeCountTimer;
    private LinearLayout btn_eye;
    private ImageView img_captcha;
    /**
     * Holds the decoded captcha image shown in img_captcha; the previous one is recycled before a
     * new decode and again in onDestroy.
     */
    private Bitmap bitmap;
    /**
     * Stays "" until checkMobile succeeds, so captchas fetched earlier pass an empty type, and
     * binding takes the loginBind branch because only "register" is tested for.
     */
    private String type = "";

    @Override
    protected void setMyViewerParam() {
        // Both branches use the same layout; only the landscape case also sets landContentViewId
        // and reports two layouts.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            //横屏布局
            myViewerParam.value = R.layout.fdnavi_fdlogin_bind_phone_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdlogin_bind_phone_pro;
            myViewerParam.layoutCount = 2;
        } else {
            //竖屏布局
            myViewerParam.value = R.layout.fdnavi_fdlogin_bind_phone_pro;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Setup runs only when the view has changed, and the presenters are created anew each time
        // it does; onDestroy relies on this having run at least once.
        if (this.isViewChange()) {
            View v = getContentView();
            loginSMSPresenter = new LoginSMSPresenter();
            loginSMSPresenter.bindView(this, null);
            commonPresenter = new CommonPresenter();
            registerCodePresenter = new RegisterCodePresenter();
            rl_pwd = (RelativeLayout) v.findViewById(R.id.rl_pwd);
            btn_back = (RelativeLayout) v.findViewById(R.id.btn_back);
            tv_code = (TextView) v.findViewById(R.id.tv_code);
            btn_eye = (LinearLayout) v.findViewById(R.id.btn_eye);
            img_eye = (ImageView) v.findViewById(R.id.img_eye);
            img_captcha = (ImageView) v.findViewById(R.id.img_captcha);
            edt_phone = (EditText) v.findViewById(R.id.edt_phone);
            edt_captcha = (EditText) v.findViewById(R.id.edt_captcha);
            edt_code = (EditText) v.findViewById(R.id.edt_code);
            edt_pwd = (EditText) v.findViewById(R.id.edt_pwd);
            btn_bind = (Button) v.findViewById(R.id.btn_bind);
            btn_back.setOnClickListener(this);
            tv_code.setOnClickListener(this);
            btn_bind.setOnClickListener(this);
            btn_eye.setOnClickListener(this);
            img_captcha.setOnClickListener(this);
            // Both buttons start disabled; only the watchers below and refreshBtnCode enable them.
            btn_bind.setEnabled(false);
            tv_code.setEnabled(false);
            edt_phone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Bind needs phone, SMS code and captcha all non-empty; the password is not
                    // checked here but on click, and only for "register".
                    if (!edt_phone.getText().toString().equals("") && !edt_code.getText().toString().equals("") && !edt_captcha.getText().toString().equals("")) {
                        btn_bind.setEnabled(true);
                    } else {
                        btn_bind.setEnabled(false);
                    }
                    // Send-code needs exactly 11 characters, no countdown running and a non-empty
                    // captcha; for example, typing the 11th digit while the captcha is empty keeps
                    // it disabled.
                    if (edt_phone.getText().toString().length() == 11 && codeCountTimer == null && !edt_captcha.getText().toString().equals("")) {
                        tv_code.setEnabled(true);
                    } else {
                        tv_code.setEnabled(false);
                    }
                    // Each edit that leaves 11 characters queries the server again, so deleting
                    // and retyping the last digit repeats the check and the captcha fetch.
                    if (edt_phone.getText().toString().length() == 11) {
                        checkMobile();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            edt_captcha.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!edt_phone.getText().toString().equals("") && !edt_code.getText().toString().equals("") && !edt_captcha.getText().toString().equals("")) {
                        btn_bind.setEnabled(true);
                    } else {
                        btn_bind.setEnabled(false);
                    }
                    // Same send-code rule as the phone watcher, but captcha edits never trigger
                    // checkMobile.
                    if (edt_phone.getText().toString().length() == 11 && codeCountTimer == null && !edt_captcha.getText().toString().equals("")) {
                        tv_code.setEnabled(true);
                    } else {
                        tv_code.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            edt_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The SMS code field only affects the bind button; send-code does not depend
                    // on it.
                    if (!edt_phone.getText().toString().equals("") && !edt_code.getText().toString().equals("") && !edt_captcha.getText().toString().equals("")) {
                        btn_bind.setEnabled(true);
                    } else {
                        btn_bind.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // setText fires the phone watcher, so a saved 11-character number starts checkMobile
            // and the captcha fetch as soon as the screen appears.
            SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
            String phone = sp.getString("phone", "");
            edt_phone.setText(phone);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the SMS presenter was bound to this view, so it alone is unbound; the other two
        // just have pending requests cancelled.
        loginSMSPresenter.cancelCall();
        loginSMSPresenter.unBindView();
        commonPresenter.cancelCall();
        registerCodePresenter.cancelCall();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The countdown is dropped only when navigating forward or back; other stops leave it
        // running so the remaining time carries on.
        if (isGoing() || isBacking()) {
            if (codeCountTimer != null) {
                codeCountTimer.cancel();
                codeCountTimer = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_eye) {
            // Only the exact text-plus-password type counts as hidden; any other input type is
            // treated as visible and switched to hidden.
            if (edt_pwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
                img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye2);
            } else {
                edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye1);
            }
        } else if (v.getId() == R.id.tv_code) {
            // The local format check runs before any network call; on failure neither the captcha
            // check nor the SMS request is made.
            if (!HttpUtils.isMobileNO(edt_phone.getEditableText().toString())) {
                ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
                return;
            } else {
                commonPresenter.checkCaptcha(type, edt_phone.getText().toString(), edt_captcha.getText().toString(), new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object result) {
                        // The null check keeps a second captcha success from starting another
                        // timer and sending another SMS while one countdown is active.
                        if (codeCountTimer == null) {
                            //开始计时
                            codeCountTimer = new CodeCountTimer(60 * 1000, 1 * 1000);
                            codeCountTimer.start();
                            // Any type other than "register", including "" and "login", sends the
                            // SMS as "quickLogin".
                            String smsType = type.equals("register") ? "register" : "quickLogin";
                            commonPresenter.sendSms(smsType, edt_phone.getEditableText().toString(), edt_captcha.getText().toString(), new CommonPresenterListener() {
                                @Override
                                public void onComplete(Object result) {
                                    try {
                                        MapBarBaseModel baseModel = (MapBarBaseModel) result;
                                        // A null result or any code other than 200 counts as
                                        // failure, as does a result that is not a MapBarBaseModel,
                                        // which lands in the catch; each reloads the captcha and
                                        // ends the countdown.
                                        if (baseModel == null || baseModel.getCode() != 200) {
                                            getCaptcha();
                                            sendCodeError();
                                        }
                                    } catch (Exception e) {
                                        getCaptcha();
                                        sendCodeError();
                                    }
                                }

                                // A failed request also loads a fresh captcha and unlocks the
                                // send button at once.
                                @Override
                                public void onFail(Object result) {
                                    getCaptcha();
                                    sendCodeError();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(Object result) {
                        // A rejected captcha only shows a toast; no timer starts and no SMS is
                        // requested.
                        ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_login_captcha_error));
                    }
                });
            }
        } else if (v.getId() == R.id.btn_bind) {
            if (!HttpUtils.isMobileNO(edt_phone.getEditableText().toString())) {
                ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
                return;
            } else {
                // Registration alone requires a password, so the field shown for "register" must
                // be filled before any request is sent.
                if (type.equals("register")) {
                    if (edt_pwd.getText().toString().equals("")) {
                        ToastUtil.showToast(R.string.fdnavi_fd_bind_pwd);
                        return;
                    }
                    // The loading dialog's id goes to the presenter, and cancelling the dialog
                    // aborts the register request.
                    int loading = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                        @Override
                        public void onCancel() {
                            //取消网络请求
                            registerCodePresenter.cancelCall();
                        }
                    }, R.string.fdnavi_fd_bind_loading);
                    registerCodePresenter.mobileRegisterBind(edt_phone.getEditableText().toString(), edt_pwd.getText().toString(), edt_code.getEditableText().toString(), loading, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object result) {
                            // On success the dialog is closed before leaving the page; on failure
                            // the user stays here with a toast.
                            Loading.dismiss();
                            PageManager.back();
                        }

                        @Override
                        public void onFail(Object result) {
                            Loading.dismiss();
                            ToastUtil.showToast(R.string.fdnavi_fd_bind_fail);
                        }
                    });
                } else {
                    int loading = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                        @Override
                        public void onCancel() {
                            //取消网络请求
                            loginSMSPresenter.cancelCall();
                        }
                    }, R.string.fdnavi_fd_bind_loading);
                    // Login binding sends only phone and SMS code; cancelling the dialog aborts
                    // the SMS presenter's request.
                    loginSMSPresenter.loginBind(edt_phone.getEditableText().toString(), edt_code.getEditableText().toString(), loading, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object result) {
                            Loading.dismiss();
                            PageManager.back();
                        }

                        @Override
                        public void onFail(Object result) {
                            Loading.dismiss();
                            ToastUtil.showToast(R.string.fdnavi_fd_bind_fail);
                        }
                    });
                }

            }
        } else if (v.getId() == R.id.img_captcha) {
            getCaptcha();
        }

    }

    /**
     * Requests a captcha image for the current type and phone, decodes the response stream into
     * `bitmap` and shows it. Exceptions are only printed, and a failed request does nothing, so
     * the previous image stays on screen.
     */
    private void getCaptcha() {
        commonPresenter.getCaptcha(type, edt_phone.getText().toString(), new CommonPresenterListener() {
            @Override
            public void onComplete(Object result) {
                try {
                    ResponseBody responseBody = (ResponseBody) result;
                    if (responseBody != null) {
                        InputStream inputstream = responseBody.byteStream();
                        if (inputstream != null) {
                            // The old image is recycled before decoding the new one, so only one
                            // captcha bitmap is held at a time.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                                bitmap = null;
                            }
                            System.gc();
                            bitmap = BitmapFactory.decodeStream(inputstream);
                            inputstream.close();
                            img_captcha.setImageBitmap(bitmap);
                        }
                        // The body is closed even when its stream was null.
                        responseBody.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object result) {

            }
        });
    }

    /**
     * Queries the server for the number in the field. Code 200 makes the number new, showing the
     * password row and setting "register"; code 1006 with that exact message text makes it
     * existing, hiding the row and setting "login". Any other result leaves `type`, the row and
     * the captcha unchanged.
     */
    private void checkMobile() {
        new PersonalPresenter().checkMobile(edt_phone.getEditableText().toString(), 0, new CommonPresenterListener() {
            @Override
            public void onComplete(Object result) {
                if (result instanceof MapBarBaseModel) {
                    MapBarBaseModel mapBarBaseModel = (MapBarBaseModel) result;
                    if (mapBarBaseModel.getCode() == 200) {
                        rl_pwd.setVisibility(View.VISIBLE);
                        type = "register";
                        getCaptcha();
                    } else if (mapBarBaseModel.getCode() == 1006 && mapBarBaseModel.getMessage().equals("手机号已存在!")) {
                        rl_pwd.setVisibility(View.GONE);
                        type = "login";
                        getCaptcha();
                    }
                }
            }

            @Override
            public void onFail(Object result) {
            }
        });
    }

    /**
     * 验证码计时器
     *
     */
    public class CodeCountTimer extends CountDownTimer {
        /**
         * Drives the send-code label while an SMS is pending; this viewer builds it with 60000 ms
         * and 1000 ms.
         */
        public CodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, e.g. 45300 ms gives 45, and re-disables the button on
            // every tick in case a watcher enabled it.
            tv_code.setText(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_login_code_time), millisUntilFinished / 1000));
            tv_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            //刷新验证码获取布局
            refreshBtnCode();
        }
    }

    /**
     * Send failures reset the button the same way as a finished countdown.
     */
    public void sendCodeError() {
        refreshBtnCode();
    }

    /**
     * Clearing the timer to null lets the watchers and the send handler treat the button as idle
     * again.
     */
    public void refreshBtnCode() {
        if (codeCountTimer != null) {
            codeCountTimer.cancel();
            codeCountTimer = null;
        }
        tv_code.setText(ResourcesUtils.getString(R.string.fdnavi_fd_login_code));
        // Here only the 11-character length decides, unlike the watchers, which also require a
        // non-empty captcha.
        if (edt_phone.getText().toString().length() == 11) {
            tv_code.setEnabled(true);
        } else {
            tv_code.setEnabled(false);
        }
    }

}
