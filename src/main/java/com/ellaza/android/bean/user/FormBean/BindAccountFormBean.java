/*
 * Collects the fields for binding a phone or email account and serialises them through
 * AbsFormBean.toByte. isFormValid requires a known accountType and non-empty account, token, type
 * and authCode, and when type is "changeBind" it also requires the old account and old auth code.
 * toJsonString asks AccountSystemConstants for key names based on accountType, so the same form
 * yields different keys for phone and email accounts, and it writes the old-account pair only for
 * changeBind.
 */
package com.ellaza.android.bean.user.FormBean;

import android.text.TextUtils;

import com.ellaza.android.util.user.AccountSystemConstants;

import org.json.JSONException;
import org.json.JSONStringer;

public class BindAccountFormBean extends AbsFormBean {

    /**
     * 手机号 or 邮箱
     */
    private int accountType = AccountSystemConstants.ACCOUNT_UNKNOWN;
    private String account;
    private String token;
    private String type;
    private String authCode;
    private String oldAccount;
    private String oldAuthCode;

    public BindAccountFormBean() {
    }

    public BindAccountFormBean(int accountType, String account, String token, String type, String authCode) {
        this.accountType = accountType;
        this.account = account;
        this.token = token;
        this.type = type;
        this.authCode = authCode;
        // Empty rather than null for a plain bind; isFormValid and toJsonString only look at the
        // old fields when type is changeBind.
        this.oldAccount = "";
        this.oldAuthCode = "";
    }

    public BindAccountFormBean(int accountType, String account, String token, String type, String authCode,
            String oldAccount, String oldAuthCode) {
        this.accountType = accountType;
        this.account = account;
        this.token = token;
        this.type = type;
        this.authCode = authCode;
        this.oldAccount = oldAccount;
        this.oldAuthCode = oldAuthCode;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getOldAccount() {
        return oldAccount;
    }

    public void setOldAccount(String oldAccount) {
        this.oldAccount = oldAccount;
    }

    public String getOldAuthCode() {
        return oldAuthCode;
    }

    public void setOldAuthCode(String oldAuthCode) {
        this.oldAuthCode = oldAuthCode;
    }

    @Override
    public boolean isFormValid() {
        boolean isValid = isBindAccountFormValid();
        // The base check runs first and has already required a non-empty type, so equals is not
        // called on null here; any other non-empty type ignores the old fields.
        if (isValid && type.equals("changeBind")) {// 如果是更改绑定
            return !TextUtils.isEmpty(oldAccount) && !TextUtils.isEmpty(oldAuthCode);
        }
        return isValid;
    }

    private boolean isBindAccountFormValid() {
        return accountType != AccountSystemConstants.ACCOUNT_UNKNOWN && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)
                && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(authCode);
    }

    @Override
    protected String toJsonString() {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            // The key name depends on accountType, so for example a phone account and an email
            // account put the same account value under different keys.
            jsonStringer.key(AccountSystemConstants.getAccountTypeDesc(accountType));
            jsonStringer.value(account);
            jsonStringer.key("token");
            jsonStringer.value(token);
            jsonStringer.key("type");
            jsonStringer.value(type);
            jsonStringer.key(AccountSystemConstants.getAuthCodeTypeDesc(accountType));
            jsonStringer.value(authCode);
            // Reached through toByte only after isFormValid, which has guaranteed that type is
            // non-empty.
            if (type.equals("changeBind")) {
                jsonStringer.key(AccountSystemConstants.getOldAccountTypeDesc(accountType));
                jsonStringer.value(oldAccount);
                jsonStringer.key(AccountSystemConstants.getOldAuthCodeTypeDesc(accountType));
                jsonStringer.value(oldAuthCode);
            }
            jsonStringer.key("product");
            jsonStringer.value(product);
            jsonStringer.endObject();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStringer.toString();
    }
}
