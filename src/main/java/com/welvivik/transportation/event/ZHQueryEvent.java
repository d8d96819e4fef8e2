package com.welvivik.transportation.event;

/**
 * State of a query as a screen observes it: the type tells whether it runs or finished, success
 * and message its result.
 */
public class ZHQueryEvent {
    private int type;
    private boolean success;
    private String message;

    public ZHQueryEvent(int type) {
        this.type = type;
    }

    public ZHQueryEvent(int type, boolean success, String message) {
        this.type = type;
        this.success = success;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
