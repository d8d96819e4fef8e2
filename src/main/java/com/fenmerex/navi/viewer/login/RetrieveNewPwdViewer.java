/*
 * Runs the last step of password retrieval: two new-password fields, each with a show/hide toggle,
 * plus back and commit buttons. appear() reads the phone and code from the page bundle, looks up
 * the views, attaches listeners and creates the RetrievePwdPresenter. The two text watchers keep
 * commit enabled only while both fields hold text. On commit the two entries must match; then a
 * cancellable loading dialog is shown and the presenter's findPassword receives the phone, the
 * code, the new password and the loading id. onDestroy cancels the presenter's call and then
 * unbinds it.
 */
package com.fenmerex.navi.viewer.login;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenmerex.navi.presenter.login.RetrievePwdPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

public class RetrieveNewPwdViewer extends MapBaseViewer implements View.OnClickListener {
    private RetrievePwdPresenter retrievePwdPresenter;
    private RelativeLayout btn_back;
    private LinearLayout btn_eye;
    private ImageView img_eye;
    private EditText edt_pwd;
    private LinearLayout btn_eye2;
    private ImageView img_eye2;
    private EditText edt_pwd2;
    private Button btn_commit;
    /**
     * Phone and code come from the page bundle under the keys "phone" and "code" and are passed
     * unchanged to findPassword on commit; Bundle.getString yields null for a missing key.
     */
    private String phone;
    private String code;

    @Override
    protected void setMyViewerParam() {
        // Both branches use the same layout; landscape support only registers it as the landscape
        // content view too and raises layoutCount from 1 to 2.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            //横屏
            myViewerParam.value = R.layout.fdnavi_fdlogin_retrieve_new_pwd_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdlogin_retrieve_new_pwd_pro;
            myViewerParam.layoutCount = 2;
        } else {
            //竖屏
            myViewerParam.value = R.layout.fdnavi_fdlogin_retrieve_new_pwd_pro;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // All view lookups, listeners and the presenter are set up only when isViewChange() is
        // true, and every field used by onClick and onDestroy is assigned inside this block.
        if (isViewChange()) {
            View view = getContentView();
            phone = getPageData().getBundle().getString("phone");
            code = getPageData().getBundle().getString("code");
            btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
            btn_eye = (LinearLayout) view.findViewById(R.id.btn_eye);
            img_eye = (ImageView) view.findViewById(R.id.img_eye);
            edt_pwd = (EditText) view.findViewById(R.id.edt_pwd);
            btn_eye2 = (LinearLayout) view.findViewById(R.id.btn_eye2);
            img_eye2 = (ImageView) view.findViewById(R.id.img_eye2);
            edt_pwd2 = (EditText) view.findViewById(R.id.edt_pwd2);
            btn_commit = (Button) view.findViewById(R.id.btn_commit);
            btn_back.setOnClickListener(this);
            btn_eye.setOnClickListener(this);
            btn_eye2.setOnClickListener(this);
            btn_commit.setOnClickListener(this);
            // Commit starts disabled because both fields start empty; only the watchers below
            // enable it.
            btn_commit.setEnabled(false);
            // Both watchers run the same test over both fields, so an edit in either re-evaluates
            // the pair: "abc" with "" keeps commit disabled, while "abc" with "x" enables it.
            edt_pwd.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!edt_pwd.getText().toString().equals("") &&
                            !edt_pwd2.getText().toString().equals("")) {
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
            edt_pwd2.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!edt_pwd.getText().toString().equals("") &&
                            !edt_pwd2.getText().toString().equals("")) {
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
            // onDestroy calls this presenter without a null check, so it has to be created here
            // before the page can be destroyed.
            retrievePwdPresenter = new RetrievePwdPresenter();
            retrievePwdPresenter.bindView(this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight request first, then detaches this viewer from the presenter.
        retrievePwdPresenter.cancelCall();
        retrievePwdPresenter.unBindView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_eye) {
            // A field counts as hidden only when its input type is exactly text plus the password
            // variation; any other type is switched to that hidden type on tap. The eye2 drawable
            // marks the revealed state and eye1 the hidden one.
            if (edt_pwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
                img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye2);
            } else {
                edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye1);
            }
        } else if (v.getId() == R.id.btn_eye2) {
            // Same toggle as above, applied to the confirmation field and its own icon.
            if (edt_pwd2.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                edt_pwd2.setInputType(InputType.TYPE_CLASS_TEXT);
                img_eye2.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye2);
            } else {
                edt_pwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                img_eye2.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye1);
            }
        } else if (v.getId() == R.id.btn_commit) {
            // Mismatched entries show an error toast and return before any dialog or request.
            // Commit is only enabled with both fields non-empty, so two non-empty strings are
            // compared here.
            if (!edt_pwd.getText().toString().equals(edt_pwd2.getText().toString())) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_login_pwd_error));
                return;
            }
            // The id returned for the loading dialog goes to findPassword; cancelling the dialog
            // cancels the presenter's call.
            int loadingId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override
                public void onCancel() {
                    retrievePwdPresenter.cancelCall();
                }
            }, R.string.fdnavi_fd_common_upload);
            // Only the first field's text is sent; the check above has already made it equal to
            // the second.
            retrievePwdPresenter.findPassword(phone, code, edt_pwd.getEditableText().toString(), loadingId);
        }
    }
}
