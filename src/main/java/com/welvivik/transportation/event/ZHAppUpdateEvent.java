package com.welvivik.transportation.event;

/**
 * EventBus message of the app update check; the type tells the outcome.
 */
public class ZHAppUpdateEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
