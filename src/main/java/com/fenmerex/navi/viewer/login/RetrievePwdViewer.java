/*
 * Runs the first step of password retrieval: the user enters a phone number, an image captcha and
 * an SMS code. Text watchers on the three fields enable commit once all are non-empty and enable
 * the send-code button only for an 11-character phone with a captcha and no countdown running;
 * reaching 11 characters also fetches a fresh captcha image. Sending a code first checks the
 * captcha through CommonPresenter, then starts a 60-second CodeCountTimer and asks
 * RetrievePwdPresenter to send the SMS. Commit validates the SMS code behind a cancellable loading
 * dialog. refreshBtnCode, onStop and onDestroy stop the countdown, and the captcha bitmap is
 * recycled whenever it is replaced or the page is destroyed.
 */
package com.fenmerex.navi.viewer.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.login.CommonPresenter;
import com.fenmerex.navi.presenter.login.RetrievePwdPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

import java.io.InputStream;

import okhttp3.ResponseBody;

public class RetrievePwdViewer extends MapBaseViewer implements View.OnClickListener {
    private CommonPresenter commonPresenter;
    private RetrievePwdPresenter retrievePwdPresenter;
    /**
     * Currently displayed captcha image; recycled before each replacement in getCaptcha and in
     * onDestroy.
     */
    private Bitmap bitmap;
    private RelativeLayout btn_back;
    private Button btn_commit;
    private EditText edt_captcha;
    private EditText edt_code;
    private EditText edt_phone;
    private ImageView img_captcha;
    private TextView tv_code;
    /**
     * Non-null while a send-code countdown is active; it is set only in the captcha-check callback
     * and cleared by refreshBtnCode (also on finish), onStop and onDestroy. The watchers keep the
     * code button disabled while it is set.
     */
    private CodeCountTimer codeCountTimer;

    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            //横屏
            myViewerParam.value = R.layout.fdnavi_fdlogin_retrieve_pwd_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdlogin_retrieve_pwd_pro;
            myViewerParam.layoutCount = 2;
        } else {
            //竖屏
            myViewerParam.value = R.layout.fdnavi_fdlogin_retrieve_pwd_pro;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Views, listeners and both presenters are created only when isInitView() is true;
        // onClick, onDestroy and the watchers depend on these fields.
        if (isInitView()) {
            View view = getContentView();
            retrievePwdPresenter = new RetrievePwdPresenter();
            retrievePwdPresenter.bindView(this, null);
            commonPresenter = new CommonPresenter();
            btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            img_captcha = (ImageView) view.findViewById(R.id.img_captcha);
            edt_phone = (EditText) view.findViewById(R.id.edt_phone);
            edt_code = (EditText) view.findViewById(R.id.edt_code);
            edt_captcha = (EditText) view.findViewById(R.id.edt_captcha);
            btn_commit = (Button) view.findViewById(R.id.btn_commit);
            btn_back.setOnClickListener(this);
            tv_code.setOnClickListener(this);
            btn_commit.setOnClickListener(this);
            img_captcha.setOnClickListener(this);
            // Both buttons start disabled; the watchers decide when each becomes usable.
            btn_commit.setEnabled(false);
            tv_code.setEnabled(false);
            // The phone watcher applies three rules in turn: commit needs all three fields
            // non-empty, the code button needs the rule below, and an 11-character phone triggers
            // a captcha fetch.
            edt_phone.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!edt_phone.getText().toString().equals("") &&
                            !edt_code.getText().toString().equals("") && !edt_captcha.getText().toString().equals("")) {
                        btn_commit.setEnabled(true);
                    } else {
                        btn_commit.setEnabled(false);
                    }
                    // The code button needs exactly 11 phone characters, no running countdown and
                    // a non-empty captcha. For example, "1380000000" (10 characters) keeps it
                    // disabled, while adding one more digit with a captcha typed and no countdown
                    // running enables it.
                    if (edt_phone.getText().toString().length() == 11
                            && codeCountTimer == null && !edt_captcha.getText().toString().equals("")) {
                        tv_code.setEnabled(true);
                    } else {
                        tv_code.setEnabled(false);
                    }
                    // Every change that leaves the phone at 11 characters fetches a new captcha
                    // for that number, including typing the 11th digit or replacing one digit so
                    // the length stays 11.
                    if (edt_phone.getText().toString().length() == 11) {
                        getCaptcha();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // The captcha watcher repeats the commit and code-button rules but never fetches a
            // captcha.
            edt_captcha.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!edt_phone.getText().toString().equals("") &&
                            !edt_code.getText().toString().equals("") && !edt_captcha.getText().toString().equals("")) {
                        btn_commit.setEnabled(true);
                    } else {
                        btn_commit.setEnabled(false);
                    }
                    if (edt_phone.getText().toString().length() == 11
                            && codeCountTimer == null && !edt_captcha.getText().toString().equals("")) {
                        tv_code.setEnabled(true);
                    } else {
                        tv_code.setEnabled(false);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // The SMS-code field only affects commit, since the code button does not depend on it.
            edt_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!edt_phone.getText().toString().equals("") &&
                            !edt_code.getText().toString().equals("") && !edt_captcha.getText().toString().equals("")) {
                        btn_commit.setEnabled(true);
                    } else {
                        btn_commit.setEnabled(false);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        retrievePwdPresenter.cancelCall();
        retrievePwdPresenter.unBindView();
        commonPresenter.cancelCall();
        // Stopping the countdown here keeps its onTick and onFinish from touching this page's
        // views after teardown.
        if (codeCountTimer != null) {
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
        // The countdown is cancelled on stop only when isGoing() or isBacking() is true; otherwise
        // it keeps running while the page is stopped.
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
        } else if (v.getId() == R.id.tv_code) {
            // The phone must pass HttpUtils.isMobileNO before any captcha check. The 11-character
            // length rule alone does not satisfy this.
            if (!HttpUtils.isMobileNO(edt_phone.getEditableText().toString())) {
                ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
                return;
            }
            // The typed captcha is checked for this phone under the tag "findPassword"; only a
            // successful check starts the countdown and requests the SMS.
            commonPresenter.checkCaptcha("findPassword", edt_phone.getText().toString(),
                    edt_captcha.getText().toString(), new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object result) {
                            // The null guard means repeated successful checks cannot start a
                            // second countdown or send a second SMS request while one is running.
                            if (codeCountTimer == null) {
                                // 60000 ms in 1000 ms steps gives about sixty one-second updates
                                // of the button text before onFinish.
                                codeCountTimer = new CodeCountTimer(60000, 1000);
                                codeCountTimer.start();
                                retrievePwdPresenter.findPasswordBySms(edt_phone.getEditableText().toString(),
                                        edt_captcha.getText().toString());
                            }
                        }

                        @Override
                        public void onFail(Object result) {
                            ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_login_captcha_error));
                        }
                    });
        } else if (v.getId() == R.id.btn_commit) {
            // Commit repeats the phone-format check because commit is enabled by non-empty fields
            // alone, whatever the phone's format.
            if (!HttpUtils.isMobileNO(edt_phone.getEditableText().toString())) {
                ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
                return;
            }
            // The loading id goes to validateFindPasswordSms; cancelling the dialog cancels that
            // presenter call.
            int loadingId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override
                public void onCancel() {
                    retrievePwdPresenter.cancelCall();
                }
            }, R.string.fdnavi_fd_common_upload);
            retrievePwdPresenter.validateFindPasswordSms(edt_phone.getEditableText().toString(), edt_code.getEditableText().toString(), loadingId);
        } else if (v.getId() == R.id.img_captcha) {
            getCaptcha();
        }
    }

    private void getCaptcha() {
        // Requests a captcha image for the current phone under "findPassword"; the callback
        // decodes the returned body into the image view.
        commonPresenter.getCaptcha("findPassword", edt_phone.getText().toString(), new CommonPresenterListener() {
            @Override
            public void onComplete(Object result) {
                try {
                    // The result is cast to an OkHttp ResponseBody; any other type throws here,
                    // and the catch below only prints the exception.
                    ResponseBody responseBody = (ResponseBody) result;
                    if (responseBody != null) {
                        InputStream instream = responseBody.byteStream();
                        if (instream != null) {
                            // The old bitmap is recycled before decoding so only one captcha image
                            // is held at a time.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                                bitmap = null;
                            }
                            System.gc();
                            // BitmapFactory.decodeStream returns null for undecodable data, in
                            // which case the image view is given null.
                            bitmap = BitmapFactory.decodeStream(instream);
                            instream.close();
                            img_captcha.setImageBitmap(bitmap);
                        }
                        // The body is closed even when it yields no stream.
                        responseBody.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed fetch is ignored, so the previous captcha image, if any, stays on screen.
            @Override
            public void onFail(Object result) {
            }
        });
    }

    /**
     * Shows a captcha-error toast and then loads a new captcha image.
     */
    private void reCaptcha() {
        ToastUtil.showToast(R.string.fdnavi_fd_register_captcha_error);
        getCaptcha();
    }

    /**
     * Restores the code button so the user can request another SMS.
     */
    public void sendCodeError() {
        refreshBtnCode();
    }

    /**
     * Stops any countdown and restores the button's default text. Re-enabling depends only on an
     * 11-character phone; unlike the watchers, it does not check the captcha field.
     */
    public void refreshBtnCode() {
        if (codeCountTimer != null) {
            codeCountTimer.cancel();
            codeCountTimer = null;
        }
        tv_code.setText(ResourcesUtils.getString((R.string.fdnavi_fd_login_code)));
        if (edt_phone.getText().toString().length() == 11) {
            tv_code.setEnabled(true);
        } else {
            tv_code.setEnabled(false);
        }
    }

    /**
     * Countdown that updates the send-code button each tick and restores it through refreshBtnCode
     * when time runs out.
     */
    public class CodeCountTimer extends CountDownTimer {
        public CodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left come from integer division: 59000 ms shows 59, and 58400 ms shows
            // 58. The button is disabled again on each tick.
            tv_code.setText(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_login_code_time), millisUntilFinished / 1000));
            tv_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            refreshBtnCode();
        }
    }
}
