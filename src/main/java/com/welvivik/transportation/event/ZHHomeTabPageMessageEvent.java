package com.welvivik.transportation.event;

/**
 * EventBus message asking the home tabs to switch page or refresh; the type tells which.
 */
public class ZHHomeTabPageMessageEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
