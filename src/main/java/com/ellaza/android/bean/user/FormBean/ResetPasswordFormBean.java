/*
 * Carries an account, its type, a code and a new password; isFormValid checks three of them and
 * toJsonString writes all four plus the product.
 */
package com.ellaza.android.bean.user.FormBean;

import android.text.TextUtils;

import com.ellaza.android.util.user.AccountSystemConstants;
import com.ellaza.android.util.user.UserFormChecker;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Sets a new password for a forgotten one, with the code sent to the account. Account type 0 is a
 * mobile number, 1 an email.
 */
public class ResetPasswordFormBean extends AbsFormBean {

    private final int accountType;
    private final String account;
    private final String authCode;
    private final String password;

    public ResetPasswordFormBean(int accountType, String account, String authCode, String password) {
        this.accountType = accountType;
        this.account = account;
        this.authCode = authCode;
        this.password = password;
    }

    @Override
    public boolean isFormValid() {
        // The checks run left to right and stop at the first failure: account format, then a
        // non-empty code, then the password rule; accountType is not checked.
        return UserFormChecker.checkAccount(account) == UserFormChecker.CODE_PASS && !TextUtils.isEmpty(authCode)
                && UserFormChecker.checkPassword(password) == UserFormChecker.CODE_PASS;
    }

    @Override
    protected String toJsonString() {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            jsonStringer.key(AccountSystemConstants.getAccountTypeDesc(accountType));
            jsonStringer.value(account);
            // Both the account key and the code key are derived from accountType.
            jsonStringer.key(AccountSystemConstants.getAuthCodeTypeDesc(accountType));
            jsonStringer.value(authCode);
            jsonStringer.key("password");
            jsonStringer.value(password);
            jsonStringer.key("product");
            jsonStringer.value(product);
            // Result: {<account key>: account, <code key>: authCode, "password": password,
            // "product": product}, with the keys in this order.
            jsonStringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStringer.toString();
    }
}
