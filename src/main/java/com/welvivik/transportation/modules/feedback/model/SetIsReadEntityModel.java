/*
 * Request body holding one feedback id, set when constructed and with no accessor.
 */
package com.welvivik.transportation.modules.feedback.model;

public class SetIsReadEntityModel {

    private String feedbackId;

    public SetIsReadEntityModel(String feedbackId) {
        this.feedbackId = feedbackId;
    }
}
