package com.welvivik.transportation.model.http;

/**
 * Envelope every platform reply carries: success tells the outcome, message the text to show.
 */
public class ZHHttpBaseModel {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
