/*
 * Carries the result of a vehicle request to EventBus subscribers. type names the request, success
 * and message give the result, and object holds the vehicle concerned.
 */
package com.welvivik.transportation.event;

/**
 * EventBus message with the outcome of the vehicle requests; object carries the vehicle concerned.
 */
public class ZHVehicleManagerEvent {
    private int type;
    private boolean success;
    private String message;
    /**
     * Declared as Object, so a subscriber has to cast it to the class that matches type before
     * using it.
     */
    private Object object;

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

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
