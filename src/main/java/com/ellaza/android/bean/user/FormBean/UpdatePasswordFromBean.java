/*
 * Carries the old and new password for a password change; isFormValid applies one password rule to
 * both, and toJsonString writes them with the product.
 */
package com.ellaza.android.bean.user.FormBean;

import com.ellaza.android.util.user.UserFormChecker;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Changes the password of the signed-in account.
 */
public class UpdatePasswordFromBean extends AbsFormBean {

    private final String oldPassword;
    private final String newPassword;

    public UpdatePasswordFromBean(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public boolean isFormValid() {
        // The same UserFormChecker rule is applied to both passwords; the second check runs only
        // if the old password passes.
        return UserFormChecker.checkPassword(oldPassword) == UserFormChecker.CODE_PASS
                && UserFormChecker.checkPassword(newPassword) == UserFormChecker.CODE_PASS;
    }

    @Override
    protected String toJsonString() {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            jsonStringer.key("oldPassword");
            jsonStringer.value(oldPassword);
            jsonStringer.key("newPassword");
            jsonStringer.value(newPassword);
            jsonStringer.key("product");
            jsonStringer.value(product);
            // Result: {"oldPassword": oldPassword, "newPassword": newPassword, "product":
            // product}; no account is sent in this body.
            jsonStringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStringer.toString();
    }
}
