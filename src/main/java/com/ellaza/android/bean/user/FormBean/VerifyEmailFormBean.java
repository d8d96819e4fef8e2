/*
 * Carries an email address and its verification code, both fixed at construction since there are
 * no setters, and serialises them with the shared product through AbsFormBean.toByte. isFormValid
 * only requires both strings to be non-empty. checkAccount runs the general account rule on the
 * email as a separate call.
 */
package com.ellaza.android.bean.user.FormBean;

import android.text.TextUtils;

import com.ellaza.android.util.user.UserFormChecker;

import org.json.JSONException;
import org.json.JSONStringer;

public class VerifyEmailFormBean extends AbsFormBean {

    private String email;
    private String verifyCode;

    public String getEmail() {
        return email;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public VerifyEmailFormBean(String email, String verifyCode) {

        this.email = email;
        this.verifyCode = verifyCode;
    }

    @Override
    public boolean isFormValid() {
        // A null or empty email or code makes toByte return null.
        return !TextUtils.isEmpty(email) && !TextUtils.isEmpty(verifyCode);
    }

    @Override
    protected String toJsonString() {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            jsonStringer.key("email");
            jsonStringer.value(email);
            jsonStringer.key("verifyCode");
            jsonStringer.value(verifyCode);
            jsonStringer.key("product");
            jsonStringer.value(product);
            jsonStringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStringer.toString();
    }

    public int checkAccount() {
        // Returns UserFormChecker's code for the email; isFormValid does not call it.
        return UserFormChecker.checkAccount(email);
    }
}
