/*
 * Carries an account, its type and the code received on it; isFormValid decides whether the form
 * passes and toJsonString builds a body whose key names both depend on the type.
 */
package com.ellaza.android.bean.user.FormBean;

import android.text.TextUtils;

import com.ellaza.android.util.user.AccountSystemConstants;
import com.ellaza.android.util.user.UserFormChecker;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Confirms the code of the account bound so far, before binding another. Account type 0 is a mobile number, 1 an email.
 */
public class CheckChangeBindAccountFormBean extends AbsFormBean {

    private final int accountType;
    private final String account;
    private final String authCode;

    public CheckChangeBindAccountFormBean(int accountType, String account, String authCode) {
        this.accountType = accountType;
        this.account = account;
        this.authCode = authCode;
    }

    public int getAccountType() {
        return accountType;
    }

    @Override
    public boolean isFormValid() {
        // Passes only when the account clears UserFormChecker and authCode is neither null nor
        // empty; accountType is not checked.
        return UserFormChecker.checkAccount(account) == UserFormChecker.CODE_PASS && !TextUtils.isEmpty(authCode);
    }

    @Override
    protected String toJsonString() {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            jsonStringer.key(AccountSystemConstants.getAccountTypeDesc(accountType));
            jsonStringer.value(account);
            // The code's key also comes from accountType, so both keys change together when the
            // type changes.
            jsonStringer.key(AccountSystemConstants.getAuthCodeTypeDesc(accountType));
            jsonStringer.value(authCode);
            jsonStringer.key("product");
            jsonStringer.value(product);
            // Result: {<account key>: account, <code key>: authCode, "product": product}, with the
            // keys in this order.
            jsonStringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStringer.toString();
    }
}
