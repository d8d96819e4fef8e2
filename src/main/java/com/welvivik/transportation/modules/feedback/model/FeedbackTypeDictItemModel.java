/*
 * One feedback type choice, offered by name and sent by value.
 */
package com.welvivik.transportation.modules.feedback.model;

/**
 * A feedback type offered when writing a feedback.
 */
public class FeedbackTypeDictItemModel {
    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
