package com.ellaza.android.bean.user.FormBean;

import android.text.TextUtils;

/**
 * Asks for a picture code for an account (identifier) and a purpose (type).
 */
public class GetCaptchaFormBean {

    private final String identifier;
    private final String type;

    public GetCaptchaFormBean(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getType() {
        return type;
    }

    public boolean isFormValid() {
        return !TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(type);
    }
}
