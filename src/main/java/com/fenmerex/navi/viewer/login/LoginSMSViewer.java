/*
 * Runs the SMS-code login screen: appear builds presenters, listeners and text watchers once per
 * new content view and restores the saved phone and WeChat checkbox. An 11-character phone fetches
 * a captcha image. A typed captcha then enables the code button, whose handler checks the captcha
 * on the server before starting a 60-second countdown and sending the SMS. login submits phone and
 * SMS code, shows the WeChat attention dialog, then goPage routes by the bundle flags.
 * codeCountTimer is shared state: non-null means a countdown is running, which keeps the code
 * button disabled.
 */
package com.fenmerex.navi.viewer.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.login.RegisterPage;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.report.ReportListPage;
import com.fenmerex.navi.page.schedule.ScheduleSettingPage;
import com.fenmerex.navi.page.setting.CityRestrictionContentPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.login.CommonPresenter;
import com.fenmerex.navi.presenter.login.LoginSMSPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.WeChatUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.widget.dialog.WXAttentionDialog;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.task.UserSettingInfoDownloadTask;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.fenmerex.uds.UDSEventManager;

import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * Implementing OnClickListener lets one onClick dispatch, by view id, for every clickable view
 * wired in appear.
 */
public class LoginSMSViewer extends MapBaseViewer implements View.OnClickListener {

    private RelativeLayout btn_back;

    private TextView tv_code;//获取验证码

    private TextView btn_register;
    private TextView tv_pwd;//密码登录

    private EditText edt_phone;
    private EditText edt_captcha;
    private EditText edt_code;//验证码

    private Button btn_login;//登录

    private Button btn_weixin;

    private CheckBox cb_wx;

    private LoginSMSPresenter loginSMSPresenter;
    private CommonPresenter commonPresenter;

    /**
     * Non-null only while a countdown runs; getCode sends an SMS only when it is null, and
     * refreshCountTime and onStop clear it.
     */
    private CodeCountTimer codeCountTimer;

    /**
     * Captcha image currently shown; it is recycled when a new one is decoded and in onDestroy.
     */
    private Bitmap bitmap;

    private ImageView img_captcha;


    @Override
    protected void setMyViewerParam() {
        // Both branches use the same layout; the landscape branch also registers it as the
        // landscape view and counts two layouts.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdlogin_sms_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdlogin_sms_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdlogin_sms_pro;
            myViewerParam.layoutCount = 1;
        }
    }

    public void appear() {

        // Views, presenters and watchers are rebuilt only when isViewChange reports a new content
        // view; otherwise the existing ones are kept.
        if (isViewChange()){

            UDSEventManager.getInstance().addPage("P4003");
            View view = getContentView();

            loginSMSPresenter = new LoginSMSPresenter();
            loginSMSPresenter.bindView(this, null);

            commonPresenter = new CommonPresenter();

            //返回
            btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
            //获取验证码
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            img_captcha = (ImageView)view.findViewById(R.id.img_captcha);
            //马上注册
            btn_register = (TextView)view.findViewById(R.id.btn_register);
            //密码登录
            tv_pwd = (TextView) view.findViewById(R.id.tv_pwd);

            edt_phone = (EditText) view.findViewById(R.id.edt_phone);//手机号
            edt_captcha = (EditText)view.findViewById(R.id.edt_captcha);
            edt_code = (EditText) view.findViewById(R.id.edt_code);//验证码
            //登录
            btn_login = (Button) view.findViewById(R.id.btn_login);

            btn_weixin = (Button) view.findViewById(R.id.btn_weixin);

            cb_wx = (CheckBox) view.findViewById(R.id.cb_wx);

            btn_back.setOnClickListener(this);
            tv_code.setOnClickListener(this);
            btn_register.setOnClickListener(this);
            tv_pwd.setOnClickListener(this);
            btn_login.setOnClickListener(this);
            btn_weixin.setOnClickListener(this);
            img_captcha.setOnClickListener(this);

            // Both buttons start disabled; the watchers below enable them through refreshLoginBtn
            // and refreshCodeBtn once the fields hold enough input.
            btn_login.setEnabled(false);
            tv_code.setEnabled(false);

            edt_phone.addTextChangedListener(new TextWatcher() {

                // Text before the current edit, used to detect the field going from non-empty to
                // empty.
                private String lastText = "";

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    lastText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    refreshLoginBtn();
                    refreshCodeBtn();
                    // Every edit that leaves exactly 11 characters fetches a new captcha, so an
                    // 11-character phone restored by setText below also triggers a fetch, since
                    // the watcher is already attached.
                    if(edt_phone.getText().toString().length() == 11) {
                        getCaptcha();
                    }
                    // Clearing the whole field blanks the stored phone and password in the login
                    // preferences.
                    if (!TextUtils.isEmpty(lastText) && s.toString().equals(""))
                        clearUserNameAndCode();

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
                    // Both buttons need a non-empty captcha, so both are re-evaluated.
                    refreshLoginBtn();
                    refreshCodeBtn();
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
                    // The SMS code only gates the login button.
                    refreshLoginBtn();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // firstLogin defaults to true, so the WeChat box starts checked when nothing is
            // stored.
            SharedPreferences preferences = GlobalUtil.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
            String phone = preferences.getString("phone", "");
            boolean isChecked = preferences.getBoolean("firstLogin", true);
            cb_wx.setChecked(isChecked);
            edt_phone.setText(phone);
        }
    }



    @Override
    public void onResume(){
        super.onResume();
        // If a user is already logged in when the page resumes, the attention dialog and routing
        // are queued through myHandler instead of run inline.
        if (UserCommondata.getG_instance().isG_user()){
            Message msg = myHandler.obtainMessage();
            msg.what = 0;
            myHandler.sendMessage(msg);
        }
    }

    /**
     * Created without a Looper argument, so it uses the looper of the thread that constructs the
     * viewer; message 0 does the same as a successful SMS login.
     */
    private Handler myHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {//LoginSMSViewer回调跳转页面
                WeChatUtils.getInstance().showWXAttentionDialog(cb_wx.isChecked(),new WXAttentionDialog.WXAttentionListener() {
                    @Override
                    public void onComplete() {
                        goPage();
                    }
                });
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both presenters are created in appear, so this teardown relies on appear having run at
        // least once.
        loginSMSPresenter.cancelCall();
        loginSMSPresenter.unBindView();
        commonPresenter.cancelCall();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The countdown is stopped only when navigating forward or back; a plain stop leaves it
        // running.
        if (isGoing() || isBacking()) {
            if (codeCountTimer != null) {
                codeCountTimer.cancel();
                codeCountTimer = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back routes like a finished login; with isTeam set, goPage opens no page.
        if(v.getId()== R.id.btn_back){
            goPage();
        }else if(v.getId() == R.id.tv_code) {
            UDSEventManager.getInstance().addSmsCaptcha();
            getCode();
        }else if(v.getId() == R.id.btn_register) {
            PageManager.go(new RegisterPage());
        }else if(v.getId() == R.id.tv_pwd) {
            UDSEventManager.getInstance().addSmsPhone();
            LoginPage pageLoginPhone = new LoginPage();
            // The four routing flags are forwarded so the password login page can route the same
            // way after its login.
            pageLoginPhone.getPageData().getBundle().putBoolean("isTeam", getPageData().getBundle().getBoolean("isTeam"));
            pageLoginPhone.getPageData().getBundle().putBoolean("isReport", getPageData().getBundle().getBoolean("isReport"));
            pageLoginPhone.getPageData().getBundle().putBoolean("isScheduleSetting", getPageData().getBundle().getBoolean("isScheduleSetting"));
            pageLoginPhone.getPageData().getBundle().putBoolean("isCityRestriction", getPageData().getBundle().getBoolean("isCityRestriction"));
            PageManager.go(pageLoginPhone);
        }else if(v.getId() == R.id.btn_login){
            login();
        }else if(v.getId() == R.id.btn_weixin){
            if (!WeChatUtils.getInstance().checkWXAppInstalled()){
                ToastUtil.showToast(R.string.fdnavi_fd_login_wechat_uninstall);
                return;
            }
            WeChatUtils.getInstance().loginWX();
        }else if(v.getId() == R.id.img_captcha){
            getCaptcha();
        }
    }

    /**
     * Routes with this page's own bundle flags.
     */
    private void goPage(){
        goPage(getPageData());
    }

    /** After a login, with either viewer: the page the login was asked for, then the user's sync. */
    static void goPage(PageData pageData){
        // Flags are checked in order isReport, isScheduleSetting, isCityRestriction and the first
        // true one wins; with none set it goes to SettingMainPage if that page exists, else to the
        // browse map.
        if (!pageData.getBundle().getBoolean("isTeam")) {
            if (pageData.getBundle().getBoolean("isReport")) {
                PageManager.go(new ReportListPage());
            } else if (pageData.getBundle().getBoolean("isScheduleSetting")) {
                PageManager.go(new ScheduleSettingPage());
            } else if (pageData.getBundle().getBoolean("isCityRestriction")) {
                PageManager.go(new CityRestrictionContentPage());
            } else if (PageManager.isPageExist(new SettingMainPage())) {
                PageManager.go(new SettingMainPage());
            } else {
                PageManager.go(new BrowseMapPage());
            }
        }
        // Runs whenever a user is logged in, also when isTeam skipped navigation: user settings
        // are downloaded and the merge dialog is shown.
        if (UserCommondata.getG_instance().isG_user()){
            new UserSettingInfoDownloadTask().excute();
            HttpUtils.showMergeDialog();
        }
    }

    private void getCaptcha(){
        // Scene "login" with the current phone text; the response body is decoded straight into
        // the captcha bitmap.
        commonPresenter.getCaptcha("login", edt_phone.getText().toString(), new CommonPresenterListener() {
            @Override
            public void onComplete(Object result) {
                try {
                    ResponseBody responseBody = (ResponseBody) result;
                    if (responseBody != null) {
                        InputStream is = responseBody.byteStream();
                        if (is != null) {
                            // The previous bitmap is recycled first so only one captcha bitmap is
                            // held, then System.gc requests a collection before decoding.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                                bitmap = null;
                            }
                            System.gc();
                            // decodeStream returns null for a body it cannot decode, which leaves
                            // the image view empty.
                            bitmap = BitmapFactory.decodeStream(is);
                            img_captcha.setImageBitmap(bitmap);
                            is.close();
                        }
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

    private void getCode(){
        // The phone is validated locally before any request; an invalid number only shows a toast.
        if (!HttpUtils.isMobileNO(edt_phone.getEditableText().toString())) {
            ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
            return;
        }
        commonPresenter.checkCaptcha("login", edt_phone.getText().toString(), edt_captcha.getText().toString(), new CommonPresenterListener() {
            @Override
            public void onComplete(Object result) {
                // The null check blocks a second SMS while a countdown runs; 60 * 1000 ms with
                // 1000 ms ticks gives a label that counts down once per second. The timer starts
                // before sendSms so the button is locked during the request.
                if (codeCountTimer == null) {
                    codeCountTimer = new CodeCountTimer(60 * 1000, 1000);
                    codeCountTimer.start();
                    commonPresenter.sendSms("quickLogin",edt_phone.getEditableText().toString(), edt_captcha.getText().toString(), new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object result) {
                            try{
                                MapBarBaseModel model = (MapBarBaseModel) result;
                                // A null model, a code other than 200, a cast failure or onFail
                                // all fetch a fresh captcha and, through sendCodeError, cancel the
                                // countdown so the code button can be used again.
                                if (model == null || model.getCode() != 200) {
                                    getCaptcha();
                                    sendCodeError();
                                }
                            }catch (Exception e){
                                getCaptcha();
                                sendCodeError();
                            }

                        }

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
                // A rejected captcha only shows a toast; no timer starts and the image is not
                // refreshed.
                ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_login_captcha_error));
            }
        });
    }

    private void login(){
        // The phone is validated locally and a failed login event is recorded before returning.
        if (!HttpUtils.isMobileNO(edt_phone.getEditableText().toString())) {
            ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
            UDSEventManager.getInstance().addSmsLogin(false);
            return;
        }
        // loadId identifies this loading dialog so both callbacks dismiss exactly it; cancelling
        // it cancels the presenter call.
        final int loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
            @Override
            public void onCancel() {
                loginSMSPresenter.cancelCall();
            }
        }, R.string.fdnavi_fd_login_loading);

        final String name = edt_phone.getEditableText().toString();
        // Phone, SMS code and false are passed to the presenter.
        loginSMSPresenter.login(name, edt_code.getEditableText().toString(), false,new CommonPresenterListener() {
            @Override
            public void onComplete(Object result) {
                // Routing waits for the attention dialog's onComplete, which gets the checkbox
                // state.
                UDSEventManager.getInstance().addSmsLogin(true);
                Loading.dismiss(loadId);
                WeChatUtils.getInstance().showWXAttentionDialog(cb_wx.isChecked(),new WXAttentionDialog.WXAttentionListener() {
                    @Override
                    public void onComplete() {
                        goPage();
                    }
                });
            }

            @Override
            public void onFail(Object result) {
                // Failure only closes loading and records the event; no message is shown here.
                Loading.dismiss(loadId);
                UDSEventManager.getInstance().addSmsLogin(false);
            }
        });
    }

    /**
     *         发送验证码错误回调
     */
    public void sendCodeError() {
        refreshCountTime();
    }

    /**
     *         重置时间
     */
    public void refreshCountTime() {
        // The timer must be cleared before refreshCodeBtn, which enables the button only when
        // codeCountTimer is null.
        if (codeCountTimer != null) {
            codeCountTimer.cancel();
            codeCountTimer = null;
        }
        // Restores the idle label that onTick replaced with the countdown text.
        tv_code.setText(ResourcesUtils.getString(R.string.fdnavi_fd_login_code));
        refreshCodeBtn();
    }

    /**
     *         获取按钮是否可以点击
     */
    public void refreshCodeBtn() {
        // Enabled only with exactly 11 phone characters, no countdown and a non-empty captcha; for
        // example, 11 characters and a captcha with a timer running stay disabled.
        if(edt_phone.getText().toString().length() == 11 && codeCountTimer == null && !edt_captcha.getText().toString().equals("")) {
            tv_code.setEnabled(true);
        }else{
            tv_code.setEnabled(false);
        }
    }

    /**
     *         登录按钮是否可以点击
     */
    public void refreshLoginBtn() {
        // Needs all three fields non-empty; phone length is not checked here because login
        // validates it with isMobileNO.
        if(!edt_phone.getText().toString().equals("") && !edt_code.getText().toString().equals("") && !edt_captcha.getText().toString().equals("")) {
            btn_login.setEnabled(true);
        }else{
            btn_login.setEnabled(false);
        }
    }

    private void clearUserNameAndCode(){
        SharedPreferences preferences = GlobalUtil.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Overwrites both keys with empty strings instead of removing them; commit writes
        // synchronously.
        editor.putString("phone", "");
        editor.putString("password", "");
        editor.commit();
    }

    /**
     * 获取验证码倒计时支持类
     *
     */
    public class CodeCountTimer extends CountDownTimer {

        public CodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left are formatted into the label, for example 42,500 ms shows 42, and
            // the button is kept disabled.
            tv_code.setText(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_login_code_time), millisUntilFinished / 1000));
            tv_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // At the end the label is reset, the timer reference dropped and the code button
            // re-evaluated.
            refreshCountTime();
        }
    }
}
