package com.fenmerex.navi.model;

/**
 * WeChat token reply; errcode 0 is success.
 */
public class WeChatTokenModel {
    private int errcode;

    public int getErrcode() {
        return errcode;
    }
}
