package com.ellaza.android.bean.user.FormBean;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Asks for the details of the signed-in account, named by the token sent with it.
 */
public class UserDetailFormBean extends AbsFormBean {

    @Override
    public boolean isFormValid() {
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
