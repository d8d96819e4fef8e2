/*
 * Runs the first registration step: it collects a phone number and the password entered twice, and
 * enables Next only when all three fields are non-empty and the terms box is checked. On Next it
 * requires the two passwords to match exactly, then opens RegisterCodePage with the phone and
 * password in its bundle under "phone" and "pwd". Two eye buttons toggle each password field
 * between hidden and plain text. Page entry and Next taps are reported to UDSEventManager.
 */
package com.fenmerex.navi.viewer.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.login.RegisterCodePage;
import com.fenmerex.navi.page.setting.SettingPrivacyPolicyPage;
import com.fenmerex.navi.page.setting.SettingTermsOfServicePage;
import com.fenmerex.navi.presenter.login.CommonPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.fenmerex.uds.UDSEventManager;

public class RegisterViewer extends MapBaseViewer implements View.OnClickListener {
    private RelativeLayout btn_back;
    private LinearLayout btn_eye;
    private LinearLayout btn_eye2;
    private ImageView img_eye;
    private ImageView img_eye2;
    private EditText edt_phone;
    private EditText edt_pwd;
    private EditText edt_pwd2;
    private Button btn_next;
    private CheckBox cb_terms;
    private TextView tv_terms;
    /**
     * Created in appear. In this class it is only used to cancel calls in onDestroy.
     */
    private CommonPresenter commonPresenter;

    /**
     * Both branches use the same layout. Landscape support only adds the land content id and
     * raises layoutCount to 2.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdlogin_register_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdlogin_register_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdlogin_register_pro;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            // Records page id "P4001" each time the view is rebuilt.
            UDSEventManager.getInstance().addPage("P4001");
            View view = getContentView();
            commonPresenter = new CommonPresenter();
            btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
            btn_eye = (LinearLayout) view.findViewById(R.id.btn_eye);
            img_eye = (ImageView) view.findViewById(R.id.img_eye);
            btn_eye2 = (LinearLayout) view.findViewById(R.id.btn_eye2);
            img_eye2 = (ImageView) view.findViewById(R.id.img_eye2);
            edt_phone = (EditText) view.findViewById(R.id.edt_phone);
            edt_pwd = (EditText) view.findViewById(R.id.edt_pwd);
            edt_pwd2 = view.findViewById(R.id.edt_pwd2);
            btn_next = (Button) view.findViewById(R.id.btn_next);
            cb_terms = (CheckBox) view.findViewById(R.id.cb_terms);
            tv_terms = (TextView) view.findViewById(R.id.tv_terms);
            btn_back.setOnClickListener(this);
            btn_eye.setOnClickListener(this);
            btn_eye2.setOnClickListener(this);
            btn_next.setOnClickListener(this);
            // Unchecked by default and set before its listener is attached, so Next keeps its
            // layout state until the first change.
            cb_terms.setChecked(false);
            SpannableString spanStr = new SpannableString(ResourcesUtils.getString(R.string.fdnavi_fd_register_terms));
            // Character ranges 8–18 and 20–30 of the terms string become links. Span 1 opens the
            // privacy policy and span 2 opens the terms of service. If the string is shorter than
            // 30 characters, setSpan throws.
            spanStr.setSpan(new TermsTextViewSpan(1), 8, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new TermsTextViewSpan(2), 20, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_terms.setText(spanStr);
            // ClickableSpan clicks are only dispatched when the TextView uses LinkMovementMethod.
            tv_terms.setMovementMethod(LinkMovementMethod.getInstance());

            tv_terms.setHighlightColor(Color.TRANSPARENT);

            cb_terms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // This value is immediately replaced by the full check below, so the end state
                    // depends on all three fields as well as the box.
                    btn_next.setEnabled(isChecked);
                    if (!edt_phone.getText().toString().equals("") && !edt_pwd.getText().toString().equals("") && !edt_pwd2.getText().toString().equals("") && cb_terms.isChecked()) {
                        btn_next.setEnabled(true);
                    } else {
                        btn_next.setEnabled(false);
                    }
                }
            });

            edt_phone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Next needs all three fields non-empty and the terms box checked. The phone
                    // format and password match are not checked here.
                    if (!edt_phone.getText().toString().equals("") && !edt_pwd.getText().toString().equals("") && !edt_pwd2.getText().toString().equals("") && cb_terms.isChecked()) {
                        btn_next.setEnabled(true);
                    } else {
                        btn_next.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            edt_pwd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Same rule, recomputed whenever the first password changes.
                    if (!edt_phone.getText().toString().equals("") && !edt_pwd.getText().toString().equals("") && !edt_pwd2.getText().toString().equals("") && cb_terms.isChecked()) {
                        btn_next.setEnabled(true);
                    } else {
                        btn_next.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            edt_pwd2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Same rule, recomputed whenever the confirmation password changes.
                    if (!edt_phone.getText().toString().equals("") && !edt_pwd.getText().toString().equals("") && !edt_pwd2.getText().toString().equals("") && cb_terms.isChecked()) {
                        btn_next.setEnabled(true);
                    } else {
                        btn_next.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending calls on the presenter created in appear.
        commonPresenter.cancelCall();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (view.getId() == R.id.btn_eye) {
            // Switches between password text and plain text. Any other type, including whatever
            // the layout starts with, switches to password text on tap.
            if (edt_pwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                // TYPE_CLASS_TEXT without the password variation shows the characters. The icon
                // changes to match the new state.
                edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
                img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye2);
            } else {
                edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye1);
            }
        } else if (view.getId() == R.id.btn_eye2) {
            // Same toggle for the confirmation field, with its own icon.
            if (edt_pwd2.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                edt_pwd2.setInputType(InputType.TYPE_CLASS_TEXT);
                img_eye2.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye2);
            } else {
                edt_pwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                img_eye2.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye1);
            }
        } else if (view.getId() == R.id.btn_next) {
            // Recorded before the passwords are compared, so every Next tap is counted, including
            // mismatches.
            UDSEventManager.getInstance().addRegisterNext();
            // Exact, case-sensitive string comparison. On a mismatch a toast is shown and the page
            // stays open.
            if (!edt_pwd.getText().toString().equals(edt_pwd2.getText().toString())) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_login_pwd_error));
            } else {
                RegisterCodePage registerCodePage = new RegisterCodePage();
                // These keys must match the ones RegisterCodeViewer reads from its bundle: "phone"
                // and "pwd".
                registerCodePage.getPageData().getBundle().putString("phone", edt_phone.getEditableText().toString());
                registerCodePage.getPageData().getBundle().putString("pwd", edt_pwd.getEditableText().toString());
                PageManager.go(registerCodePage);
            }
        }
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
            // super applies the default link color and underline before this method changes both.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#1681f9")); // 将字体颜色设置为蓝色
            ds.setUnderlineText(false);    //去除超链接的下划线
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
