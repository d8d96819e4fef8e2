package com.welvivik.transportation.event;

/**
 * EventBus message posted when the area of the current position changed.
 */
public class ZHInverseGeocodeMessageEvent {
    private int type;
    private boolean success;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
