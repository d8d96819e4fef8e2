package com.ellaza.android.bean.user.FormBean;

/**
 * Asks whether a mobile number is registered.
 */
public class CheckMobileFormBean {

    private final String mobile;

    public CheckMobileFormBean(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}
