/*
 * Tells captain-screen subscribers which request finished, through type, and whether it worked,
 * through success.
 */
package com.welvivik.transportation.event;

/**
 * EventBus message of the captain screens.
 */
public class ZHVehicleCaptainEvent {
    private int type;
    private boolean success;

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
}
