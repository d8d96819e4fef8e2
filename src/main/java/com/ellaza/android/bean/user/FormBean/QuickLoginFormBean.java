/*
 * Carries an SMS-code login made of a mobile number and a code, and serialises it through
 * AbsFormBean.toByte. isFormValid only requires both strings to be non-empty, and the format check
 * on the number is a separate checkAccount call. The JSON holds mobile, smsCode, autoLogin as a
 * number and the shared product.
 */
package com.ellaza.android.bean.user.FormBean;

import android.text.TextUtils;

import com.ellaza.android.util.user.UserFormChecker;

import org.json.JSONException;
import org.json.JSONStringer;

public class QuickLoginFormBean extends AbsFormBean {

    /**
     * 手机号
     */
    private String mobile = null;

    private String smsCode = null;

    /**
     * Written into the JSON as a plain number and is 0 unless set.
     */
    private int autoLogin = 0;

    public QuickLoginFormBean() {
    }

    public QuickLoginFormBean(String mobile, String smsCode, String product, int autoLogin) {
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.autoLogin = autoLogin;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public int getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(int autoLogin) {
        this.autoLogin = autoLogin;
    }

    @Override
    public boolean isFormValid() {
        // A null or empty value in either field makes toByte return null instead of bytes.
        return !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(smsCode);

    }

    @Override
    protected String toJsonString() {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            jsonStringer.key("mobile");
            jsonStringer.value(mobile);
            jsonStringer.key("smsCode");
            jsonStringer.value(smsCode);
            jsonStringer.key("autoLogin");
            jsonStringer.value(autoLogin);
            jsonStringer.key("product");
            jsonStringer.value(product);

            jsonStringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStringer.toString();
    }

    @Override
    public String toString() {
        return "QuickLoginFormBean{" +
                "mobile='" + mobile + '\'' +
                ", smsCode='" + smsCode + '\'' +
                ", autoLogin=" + autoLogin +
                ", product='" + product + '\'' +
                '}';
    }

    public int checkAccount() {
        // Returns UserFormChecker's code for the mobile; isFormValid does not call this.
        return UserFormChecker.checkAccount(mobile);
    }
}
