/*
 * Builds a logout body that holds only the inherited product value, e.g. {"product": product}.
 */
package com.ellaza.android.bean.user.FormBean;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Signs the account of the token sent with it out.
 */
public class LogoutFormBean extends AbsFormBean {

    @Override
    public boolean isFormValid() {
        // There are no fields to check, so the form always counts as valid.
        return true;
    }

    @Override
    protected String toJsonString() {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            jsonStringer.key("product");
            jsonStringer.value(product);
            jsonStringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStringer.toString();
    }
}
