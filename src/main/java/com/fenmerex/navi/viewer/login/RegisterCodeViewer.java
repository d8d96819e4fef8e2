/*
 * Runs the second registration step: it takes the phone number and password handed over in the
 * page bundle, shows an image captcha, requests an SMS code once the captcha is accepted, and then
 * submits the phone, password and SMS code to register. appear() binds the views, reads the
 * bundle, installs the text watchers and loads the first captcha. Tapping tv_code runs
 * checkCaptcha, then starts a 60-second countdown and calls sendSms. A failed send loads a new
 * captcha and resets the code button through sendCodeError and refreshBtnCode. The codeCountTimer
 * field is shared state: while it is non-null a countdown is running and tv_code stays disabled.
 */
package com.fenmerex.navi.viewer.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.page.setting.SettingPrivacyPolicyPage;
import com.fenmerex.navi.page.setting.SettingTermsOfServicePage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.login.CommonPresenter;
import com.fenmerex.navi.presenter.login.RegisterCodePresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.widget.dialog.WXAttentionDialog;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.task.UserSettingInfoDownloadTask;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

import java.io.InputStream;

import okhttp3.ResponseBody;

public class RegisterCodeViewer extends MapBaseViewer implements View.OnClickListener {
    private RelativeLayout btn_back;
    private TextView tv_code;
    private EditText edt_phone;
    private EditText edt_code;
    private EditText edt_captcha;
    private ImageView img_captcha;
    private Button btn_register;
    private CheckBox cb_terms;
    private CheckBox cb_wx;
    private TextView tv_terms;
    /**
     * Non-null only while a countdown runs. The phone watcher will not enable tv_code while it is
     * set, and refreshBtnCode clears it.
     */
    private CodeCountTimer codeCountTimer;
    private CommonPresenter commonPresenter;
    /**
     * Current captcha image. It is recycled before a new one is decoded and again in onDestroy.
     */
    private Bitmap bitmap;
    private String phone;
    /**
     * Password from the previous page. It is never shown here and is only passed to
     * mobileRegister.
     */
    private String pwd;
    private RegisterCodePresenter registerCodePresenter;

    /**
     * Both branches use the same layout. Landscape support only adds the land content id and
     * raises layoutCount to 2.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdlogin_register_code_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdlogin_register_code_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdlogin_register_code_pro;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            View view = getContentView();
            commonPresenter = new CommonPresenter();
            registerCodePresenter = new RegisterCodePresenter();
            btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            img_captcha = view.findViewById(R.id.img_captcha);
            edt_phone = (EditText) view.findViewById(R.id.edt_phone);
            edt_code = (EditText) view.findViewById(R.id.edt_code);
            edt_captcha = view.findViewById(R.id.edt_captcha);
            btn_register = (Button) view.findViewById(R.id.btn_register);
            cb_terms = (CheckBox) view.findViewById(R.id.cb_terms);
            cb_wx = (CheckBox) view.findViewById(R.id.cb_wx);
            tv_terms = (TextView) view.findViewById(R.id.tv_terms);
            btn_back.setOnClickListener(this);
            btn_register.setOnClickListener(this);
            tv_code.setOnClickListener(this);
            img_captcha.setOnClickListener(this);
            // The box is checked before its listener is attached, so no callback fires here. The
            // register button's starting state therefore comes from the layout.
            cb_terms.setChecked(true);
            phone = getPage().getPageData().getBundle().getString("phone");
            pwd = getPage().getPageData().getBundle().getString("pwd");
            // The watchers are attached after this call, so the prefilled phone does not enable
            // tv_code. tv_code is first evaluated on the next phone edit.
            edt_phone.setText(phone);
            SpannableString spanStr = new SpannableString(ResourcesUtils.getString(R.string.fdnavi_fd_register_terms));
            // Character ranges 8–18 and 20–30 of the terms string become links. Span 1 opens the
            // privacy policy and span 2 opens the terms of service. If the string is shorter than
            // 30 characters, setSpan throws.
            spanStr.setSpan(new TermsTextViewSpan(1), 8, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new TermsTextViewSpan(2), 20, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_terms.setText(spanStr);
            // ClickableSpan clicks are only dispatched when the TextView uses LinkMovementMethod.
            tv_terms.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight hides the colored press background on the links.
            tv_terms.setHighlightColor(Color.TRANSPARENT);
            cb_terms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Checking the box enables register even if fields are empty. The full check
                    // only runs again on the next text change.
                    btn_register.setEnabled(isChecked);
                }
            });
            edt_phone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Register needs the terms box checked and the phone, SMS code and captcha
                    // fields all non-empty.
                    if (cb_terms.isChecked() && !edt_phone.getText().toString().equals("") && !edt_code.getText().toString().equals("") && !edt_captcha.getText().toString().equals("")) {
                        btn_register.setEnabled(true);
                    } else {
                        btn_register.setEnabled(false);
                    }
                    // tv_code needs exactly 11 phone characters, no running countdown and a
                    // non-empty captcha. For example, with the captcha filled and no countdown
                    // running, a 10-character phone disables it and the 11th character enables it.
                    // Only phone edits re-evaluate tv_code; captcha edits do not.
                    if (edt_phone.getText().toString().length() == 11 && codeCountTimer == null && !edt_captcha.getText().toString().equals("")) {
                        tv_code.setEnabled(true);
                    } else {
                        tv_code.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            edt_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Same register rule as the phone watcher, but this watcher leaves tv_code
                    // untouched.
                    if (cb_terms.isChecked() && !edt_phone.getText().toString().equals("") && !edt_code.getText().toString().equals("") && !edt_captcha.getText().toString().equals("")) {
                        btn_register.setEnabled(true);
                    } else {
                        btn_register.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            edt_captcha.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Same register rule again, recomputed whenever the captcha text changes.
                    if (cb_terms.isChecked() && !edt_phone.getText().toString().equals("") && !edt_code.getText().toString().equals("") && !edt_captcha.getText().toString().equals("")) {
                        btn_register.setEnabled(true);
                    } else {
                        btn_register.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            getCaptcha();
        }
    }

    /**
     * Shows the seconds left on tv_code and keeps it disabled until the countdown ends.
     */
    public class CodeCountTimer extends CountDownTimer {
        public CodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long time) {
            // Integer division drops the remainder. With 1000 ms ticks, 59,400 ms left shows as
            // 59.
            tv_code.setText(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_login_code_time), time / 1000));
            // Reasserted on every tick so the button cannot be tapped mid-countdown.
            tv_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // refreshBtnCode nulls the timer, which lets the phone watcher and the tap handler
            // start a new countdown.
            refreshBtnCode();
        }
    }

    /**
     * Called when sending the SMS fails, so the user can ask again at once instead of waiting out
     * the 60 seconds.
     */
    public void sendCodeError() {
        refreshBtnCode();
    }

    /**
     * Unlike the phone watcher, this re-enables tv_code on phone length alone and does not look at
     * the captcha field.
     */
    public void refreshBtnCode() {
        if (null != codeCountTimer) {
            codeCountTimer.cancel();
            codeCountTimer = null;
        }
        tv_code.setText(ResourcesUtils.getString(R.string.fdnavi_fd_login_code));
        if (edt_phone.getText().toString().length() == 11) {
            tv_code.setEnabled(true);
        } else {
            tv_code.setEnabled(false);
        }
    }


    /**
     * Cancels pending presenter calls, then stops the timer so onTick stops writing to tv_code,
     * then frees the captcha bitmap.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        commonPresenter.cancelCall();
        registerCodePresenter.cancelCall();
        if (null != codeCountTimer) {
            codeCountTimer.cancel();
            codeCountTimer = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (view.getId() == R.id.img_captcha) {//刷新验证码按钮
            getCaptcha();
        } else if (view.getId() == R.id.tv_code) {//验证码按钮
            // The phone format is checked locally before any network request. A bad number only
            // shows a toast.
            if (!HttpUtils.isMobileNO(edt_phone.getEditableText().toString())) {
                ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
            } else {
                // The captcha is checked with purpose "register" first. The countdown and the SMS
                // request start only from this listener's onComplete.
                commonPresenter.checkCaptcha("register", edt_phone.getText().toString(), edt_captcha.getText().toString(),
                        new CommonPresenterListener() {
                            @Override
                            public void onComplete(Object t) {
                                // A running countdown blocks a second timer and a second SMS
                                // request.
                                if (codeCountTimer == null) {
                                    // 60,000 ms total with 1,000 ms ticks, so 60 updates of the
                                    // label.
                                    codeCountTimer = new CodeCountTimer(60000, 1000);
                                    codeCountTimer.start();
                                    // The countdown is already running before the SMS reply
                                    // arrives, so the button locks immediately. It is unlocked
                                    // only by failure or by onFinish.
                                    commonPresenter.sendSms("register", edt_phone.getEditableText().toString(), edt_captcha.getText().toString(), new CommonPresenterListener() {
                                        @Override
                                        public void onComplete(Object t) {
                                            try {
                                                MapBarBaseModel mapBarBaseModel = (MapBarBaseModel) t;
                                                // A null model or any code other than 200 counts as
                                                // failure. The handler loads a fresh captcha and
                                                // resets the code button.
                                                if (mapBarBaseModel == null || mapBarBaseModel.getCode() != 200) {
                                                    getCaptcha();
                                                    sendCodeError();
                                                }
                                            } catch (Exception e) {
                                                // Also catches a ClassCastException when the result
                                                // is not a MapBarBaseModel, and handles it like any
                                                // other failure.
                                                getCaptcha();
                                                sendCodeError();
                                            }
                                        }

                                        @Override
                                        public void onFail(Object e) {
                                            getCaptcha();
                                            sendCodeError();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFail(Object t) {
                                // A rejected captcha only shows a toast. The image is not reloaded
                                // here.
                                ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_login_captcha_error));
                            }
                        });
            }
        } else if (view.getId() == R.id.btn_register) {//注册
            // Only the phone format is checked here. The SMS code being non-empty relies on the
            // button's enabled state.
            if (!HttpUtils.isMobileNO(edt_phone.getEditableText().toString())) {
                ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
            } else {
                // Cancelling the loading dialog cancels the register request. loadId is kept so
                // that both callbacks can dismiss this dialog.
                final int loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                    @Override
                    public void onCancel() {
                        registerCodePresenter.cancelCall();
                    }
                }, R.string.fdnavi_fd_register_loading);
                // Registers with the bundle password and the typed SMS code. The false flag is
                // passed through as given.
                registerCodePresenter.mobileRegister(edt_phone.getEditableText().toString(), pwd, edt_code.getEditableText().toString(), false, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object t) {
                        // With cb_wx checked, navigation, the settings download and the merge
                        // dialog wait for the WXAttentionDialog's onComplete. Otherwise they run
                        // at once after a success toast.
                        if (cb_wx.isChecked()) {
                            final WXAttentionDialog.Builder builder = new WXAttentionDialog.Builder(GlobalUtil.getMainActivity());
                            builder.setWxAttentionListener(new WXAttentionDialog.WXAttentionListener() {
                                @Override
                                public void onComplete() {
                                    PageManager.go(new SettingMainPage());
                                    new UserSettingInfoDownloadTask().excute();
                                    HttpUtils.showMergeDialog();
                                }
                            });
                            builder.create().show();
                        } else {
                            ToastUtil.showToast(R.string.fdnavi_fd_register_success);
                            PageManager.go(new SettingMainPage());
                            new UserSettingInfoDownloadTask().excute();
                            HttpUtils.showMergeDialog();
                        }
                        // Runs in both branches, so the loading dialog closes while the attention
                        // dialog is still showing.
                        Loading.dismiss(loadId);
                    }

                    @Override
                    public void onFail(Object e) {
                        // Failure only closes the loading dialog. No message is shown from this
                        // code.
                        Loading.dismiss(loadId);
                    }
                });
            }
        }
    }

    /**
     * Fetches a captcha image with purpose "register" for the current phone text. On the first
     * call that is the phone from the bundle.
     */
    private void getCaptcha() {
        commonPresenter.getCaptcha("register", edt_phone.getText().toString(), new CommonPresenterListener() {
            @Override
            public void onComplete(Object t) {
                try {
                    ResponseBody responseBody = (ResponseBody) t;
                    if (responseBody != null) {
                        InputStream inputStream = responseBody.byteStream();
                        if (inputStream != null) {
                            // The old bitmap is recycled before decoding so that two captcha
                            // images are not held at once.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                                bitmap = null;
                            }
                            System.gc();
                            // decodeStream returns null for undecodable data. setImageBitmap(null)
                            // then leaves the view empty.
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            img_captcha.setImageBitmap(bitmap);
                            inputStream.close();
                        }
                        // The response body is closed after the stream in the normal path.
                        responseBody.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object e) {

            }
        });
    }

    /**
     * Link span for the terms text. index 1 opens the privacy policy; any other value opens the
     * terms of service.
     */
    public class TermsTextViewSpan extends ClickableSpan {
        private int index;

        public TermsTextViewSpan(int index) {
            this.index = index;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link color and underline. The following lines then
            // override the color and turn the underline off.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#1681f9")); // 将字体颜色设置为蓝色
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            if (index == 1) {
                PageManager.go(new SettingPrivacyPolicyPage());
            } else {
                PageManager.go(new SettingTermsOfServicePage());
            }
        }
    }

}
