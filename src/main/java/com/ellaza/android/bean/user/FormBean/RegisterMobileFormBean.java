/*
 * Builds the JSON body for registering with a mobile number, a password and an SMS code, writing
 * mobile, password, smsCode and this instance's product. toByte is overridden to encode the fields
 * directly. toJsonString goes the other way and decodes those bytes, so the text and the byte form
 * come from one place. isFormValid requires both UserFormChecker results to be CODE_PASS and a
 * non-empty smsCode.
 */
package com.ellaza.android.bean.user.FormBean;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.util.user.UserFormChecker;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Registration by mobile number with an SMS code. It keeps its own product field, and its toByte
 * sends the form without validating it first.
 */
public class RegisterMobileFormBean extends AbsFormBean {

    private String mobile = null;
    /**
     * 密码
     */
    private String password = null;

    /**
     * 短信验证码
     */
    private String smsCode;

    /**
     * 客户端类型
     */
    private String product;

    public RegisterMobileFormBean() {

    }

    public RegisterMobileFormBean(String mobile, String password, String smsCode, String product) {
        this.mobile = mobile;
        this.password = password;
        this.smsCode = smsCode;
        this.product = product;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    /**
     * Besides the four-argument constructor, this is the only way to fill this class's own
     * product, which hides AbsFormBean.product. The JSON therefore carries this value, which is
     * null after the no-argument constructor, while AbsFormBean.getProduct still returns the
     * shared one.
     */
    public void setProduct(String product) {
        this.product = product;
    }


    public int checkAccount() {
        return UserFormChecker.checkAccount(mobile);
    }

    public int checkPassword() {
        return UserFormChecker.checkPassword(password);
    }

    @Override
    public String toString() {
        return "RegisterFromBean{" +
                "mobile='" + mobile + '\'' +
                ", password='" + password + '\'' +
                ", smsCode='" + smsCode + '\'' +
                ", product='" + product + '\'' +
                '}';
    }

    @Override
    public boolean isFormValid() {
        // smsCode is tested for null before length(), so a missing code makes the form invalid
        // without throwing.
        return checkAccount() == UserFormChecker.CODE_PASS && checkPassword() == UserFormChecker.CODE_PASS
                && smsCode != null && smsCode.length() > 0;
    }

    @Override
    protected String toJsonString() {
        // Decodes with the platform default charset, the same one toByte encodes with, so the
        // round trip gives back the JSON text.
        return new String(toByte());
    }

    @Override
    public byte[] toByte() {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            jsonStringer.key("mobile");
            jsonStringer.value(mobile);
            jsonStringer.key("password");
            jsonStringer.value(password);
            jsonStringer.key("smsCode");
            jsonStringer.value(smsCode);
            jsonStringer.key("product");
            jsonStringer.value(product);
            jsonStringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the length is logged, so the password and code stay out of the debug output.
        if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
            String jsonString = jsonStringer.toString();
            Log.d(LogTag.USER_CENTER, " -->> , jsonStringer.toString().length() = " + jsonString.length());
        }
        // getBytes with no argument uses the platform default charset, while AbsFormBean.toByte
        // names UTF-8.
        return jsonStringer.toString().getBytes();

    }
}
