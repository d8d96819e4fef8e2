package com.welvivik.transportation.event;

/**
 * EventBus message whose type alone tells what happened (9000: the navigation SDK is not ready).
 */
public class ZHBaseEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
