package com.fenmerex.navi.model;

/**
 * Envelope of every FD server reply: code 0 is success, errmsg explains any other code.
 */
public class FDBaseModel {
    private int code;
    private String errmsg;

    public int getCode() {
        return code;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
