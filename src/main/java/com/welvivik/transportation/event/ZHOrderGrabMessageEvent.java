package com.welvivik.transportation.event;

/**
 * EventBus message with the outcome of the order grab requests: the type tells which request,
 * success and message its result.
 */
public class ZHOrderGrabMessageEvent {
    private int type;
    private boolean success;
    private String message;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
