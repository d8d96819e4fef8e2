/*
 * Password login page. Each time the layout is built, appear creates the presenters, binds the
 * fields and keeps the login button enabled only while phone, password and captcha all hold text.
 * A captcha image is fetched for the typed phone in three cases: on start when the restored number
 * has 11 characters, on a tap on the image, and after each failed login. Login checks the number,
 * shows a cancellable loading dialog and calls the presenter. On success it passes this page's
 * data to LoginSMSViewer.goPage. onDestroy cancels both presenters' calls and recycles the captcha
 * bitmap.
 */
package com.fenmerex.navi.viewer.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenmerex.navi.page.login.LoginSMSPage;
import com.fenmerex.navi.page.login.RegisterPage;
import com.fenmerex.navi.page.login.RetrievePwdPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.login.CommonPresenter;
import com.fenmerex.navi.presenter.login.LoginPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 账号密码登录: 手机号、密码与图片验证码都填写后才能登录。登录成功后转到来处要求的页面(上报、行程设置、
 * 城市限行), 否则回到设置或地图。
 */
public class LoginViewer extends MapBaseViewer implements View.OnClickListener {

    /** The destination flags the callers put in the bundle; forwarded to the SMS login too. */
    private static final String[] PAGE_FLAGS = {"isTeam", "isReport", "isScheduleSetting", "isCityRestriction"};

    private EditText edt_phone;
    private EditText edt_pwd;
    private EditText edt_captcha;
    private ImageView img_captcha;
    private View btn_login;

    private LoginPresenter loginPresenter;
    private CommonPresenter commonPresenter;
    /**
     * The captcha bitmap currently shown; it is recycled before each replacement and on destroy.
     */
    private Bitmap bitmap;

    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdlogin_phone_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdlogin_phone_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdlogin_phone_pro;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            View view = getContentView();
            // Created anew whenever the layout is rebuilt; onDestroy cancels whichever pair is
            // current.
            loginPresenter = new LoginPresenter();
            loginPresenter.bindView(this, null);
            commonPresenter = new CommonPresenter();

            edt_phone = (EditText) view.findViewById(R.id.edt_phone);
            edt_pwd = (EditText) view.findViewById(R.id.edt_pwd);
            edt_captcha = (EditText) view.findViewById(R.id.edt_captcha);
            img_captcha = (ImageView) view.findViewById(R.id.img_captcha);
            btn_login = view.findViewById(R.id.btn_login);

            view.findViewById(R.id.btn_back).setOnClickListener(this);
            view.findViewById(R.id.tv_sms).setOnClickListener(this);
            view.findViewById(R.id.btn_register).setOnClickListener(this);
            view.findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
            img_captcha.setOnClickListener(this);
            btn_login.setOnClickListener(this);
            // Starts disabled because the fields may be empty; the shared watcher enables it once
            // all three hold text.
            btn_login.setEnabled(false);

            // One watcher serves all three fields and re-evaluates the button after every edit,
            // whichever field changed.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    refreshLoginBtn();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            edt_phone.addTextChangedListener(watcher);
            edt_pwd.addTextChangedListener(watcher);
            edt_captcha.addTextChangedListener(watcher);

            // The last phone number is filled in; an 11-digit one fetches its captcha at once.
            SharedPreferences preferences = GlobalUtil.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
            // setText also fires the watcher, so the button state is recomputed for the restored
            // number.
            edt_phone.setText(preferences.getString("phone", ""));
            if (edt_phone.getText().length() == 11) {
                getCaptcha();
            }
        }
    }

    private void refreshLoginBtn() {
        // Only non-emptiness is checked here; the phone format is checked when login is tapped.
        btn_login.setEnabled(edt_phone.getText().length() > 0 && edt_pwd.getText().length() > 0
                && edt_captcha.getText().length() > 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            PageManager.back();
        } else if (id == R.id.tv_sms) {
            LoginSMSPage page = new LoginSMSPage();
            // Each destination flag is copied as a boolean, false when absent, so the SMS login
            // page receives the same flags.
            for (String flag : PAGE_FLAGS) {
                page.getPageData().getBundle().putBoolean(flag, getPageData().getBundle().getBoolean(flag));
            }
            PageManager.go(page);
        } else if (id == R.id.btn_register) {
            PageManager.go(new RegisterPage());
        } else if (id == R.id.tv_forget_pwd) {
            PageManager.go(new RetrievePwdPage());
        } else if (id == R.id.img_captcha) {
            getCaptcha();
        } else if (id == R.id.btn_login) {
            login();
        }
    }

    /**
     * The captcha image belongs to the phone number; the previous bitmap is freed first.
     */
    private void getCaptcha() {
        // Sends the "login" scene and the current phone text, and treats the reply as a response
        // body holding the image.
        commonPresenter.getCaptcha("login", edt_phone.getText().toString(), new CommonPresenterListener() {
            @Override
            public void onComplete(Object result) {
                try {
                    ResponseBody responseBody = (ResponseBody) result;
                    // A null body leaves the current image in place.
                    if (responseBody == null) {
                        return;
                    }
                    InputStream is = responseBody.byteStream();
                    // Recycled just before the new decode replaces it; decodeStream returns null
                    // for data it cannot decode, which then clears the image.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmap = BitmapFactory.decodeStream(is);
                    img_captcha.setImageBitmap(bitmap);
                    is.close();
                    responseBody.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object result) {
            }
        });
    }

    private void login() {
        final String phone = edt_phone.getText().toString();
        // The format check comes before any loading dialog, so a bad number only shows a toast and
        // sends nothing.
        if (!HttpUtils.isMobileNO(phone)) {
            ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
            return;
        }
        // Cancelling the dialog cancels the presenter's call, and the callbacks below dismiss the
        // dialog by the returned id.
        final int loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
            @Override
            public void onCancel() {
                loginPresenter.cancelCall();
            }
        }, R.string.fdnavi_fd_login_loading);
        loginPresenter.login(phone, edt_pwd.getText().toString(), edt_captcha.getText().toString(), false,
                new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object result) {
                        Loading.dismiss(loadId);
                        // Navigation after success is left to LoginSMSViewer.goPage, given this
                        // page's data with its destination flags.
                        LoginSMSViewer.goPage(getPageData());
                    }

                    @Override
                    public void onFail(Object result) {
                        Loading.dismiss(loadId);
                        ToastUtil.showToast(R.string.fdnavi_fd_login_pwd_error);
                        // A fresh captcha is requested after every failure, so the next attempt
                        // uses a new image.
                        getCaptcha();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // loginPresenter alone is null-checked for both presenters because appear always creates
        // them together.
        if (loginPresenter != null) {
            loginPresenter.cancelCall();
            loginPresenter.unBindView();
            commonPresenter.cancelCall();
        }
        // Nulling the field after recycling keeps later checks from touching the recycled bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
