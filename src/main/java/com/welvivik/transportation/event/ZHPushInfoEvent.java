package com.welvivik.transportation.event;

/**
 * EventBus message of a received push: the order it concerns and its kind.
 */
public class ZHPushInfoEvent {
    private int type;
    private String orderId;
    private int orderType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
