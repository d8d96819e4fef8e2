package com.welvivik.transportation.event;

/**
 * EventBus message of the grab order list queries; the type tells which list.
 */
public class ZHOrderGrabListMessageEvent {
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

    public void setMessage(String message) {
        this.message = message;
    }
}
