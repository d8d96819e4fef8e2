/*
 * Carries an account and its type for a request that sends a code to that account; isFormValid
 * checks the account and toJsonString writes the body.
 */
package com.ellaza.android.bean.user.FormBean;

import com.ellaza.android.util.user.AccountSystemConstants;
import com.ellaza.android.util.user.UserFormChecker;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Asks for a code sent to the account. Account type 0 is a mobile number, 1 an email.
 */
public class SendAuthCodeFormBean extends AbsFormBean {

    private final int accountType;
    private final String account;

    public SendAuthCodeFormBean(int accountType, String account) {
        this.accountType = accountType;
        this.account = account;
    }

    public int getAccountType() {
        return accountType;
    }

    @Override
    public boolean isFormValid() {
        // Validation looks only at the account string, whatever accountType says.
        return UserFormChecker.checkAccount(account) == UserFormChecker.CODE_PASS;
    }

    @Override
    protected String toJsonString() {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            // The key name comes from accountType, so the body is {<account key>: account,
            // "product": product}, with product inherited from AbsFormBean.
            jsonStringer.key(AccountSystemConstants.getAccountTypeDesc(accountType));
            jsonStringer.value(account);
            jsonStringer.key("product");
            jsonStringer.value(product);
            jsonStringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStringer.toString();
    }
}
