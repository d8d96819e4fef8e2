/*
 * Carries a password login, made of a login name, a password and an optional captcha, and turns it
 * into a JSON body through AbsFormBean.toByte. isFormValid only requires a non-empty login name
 * and password. The stricter field rules live in UserFormChecker and are run separately by
 * checkAccount, checkPassword and checkAll. The JSON holds loginName, password and the shared
 * product, plus captcha only when one is set.
 */
package com.ellaza.android.bean.user.FormBean;

import android.text.TextUtils;

import com.ellaza.android.util.user.UserFormChecker;

import org.json.JSONException;
import org.json.JSONStringer;

public class LoginFormBean extends AbsFormBean {

    /**
     * 登录名 邮箱or手机号
     */
    private String loginName = null;

    private String password = null;

    private int autoLogin = 0;

    /**
     * 验证码
     */
    private String captcha = null;

    public LoginFormBean() {

    }

    public LoginFormBean(String loginName, String password,String product, int autoLogin, String captcha) {
        this.loginName = loginName;
        this.password = password;
        this.autoLogin = autoLogin;
        this.captcha = captcha;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(int autoLogin) {
        this.autoLogin = autoLogin;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    @Override
    public boolean isFormValid() {
        // TextUtils.isEmpty treats null and "" alike, so either value in either field makes toByte
        // return null.
        return !TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(password);
    }

    @Override
    protected String toJsonString() {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            jsonStringer.key("loginName");
            jsonStringer.value(loginName);
            jsonStringer.key("password");
            jsonStringer.value(password);
            jsonStringer.key("product");
            jsonStringer.value(product);
            // A null or empty captcha leaves the key out entirely rather than writing an empty
            // value.
            if (!TextUtils.isEmpty(captcha)) {
                jsonStringer.key("captcha");
                jsonStringer.value(captcha);
            }

            jsonStringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStringer.toString();
    }

    public int checkAccount() {
        // Returns UserFormChecker's code for the login name; isFormValid does not call this.
        return UserFormChecker.checkAccount(loginName);
    }

    public int checkPassword() {
        return UserFormChecker.checkPassword(password);
    }

    /**
     * Results come back in fixed order: index 0 is the login-name check and index 1 the password
     * check.
     */
    public int[] checkAll() {
        return new int[]{
                checkAccount(),
                checkPassword(),
        };
    }

    @Override
    public String toString() {
        return "LoginFormBean{" +
                "loginName='" + loginName + '\'' +
                ", password='" + password + '\'' +
                ", product='" + product + '\'' +
                ", autoLogin=" + autoLogin +
                ", captcha='" + captcha + '\'' +
                '}';
    }
}
