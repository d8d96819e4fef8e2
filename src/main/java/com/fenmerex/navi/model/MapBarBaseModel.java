package com.fenmerex.navi.model;

/**
 * Envelope of every MapBar user-center reply: code 200 is success, message explains any other
 * code.
 */
public class MapBarBaseModel {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
