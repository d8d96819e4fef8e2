/*
 * Request body for the feedback page query.
 */
package com.welvivik.transportation.modules.feedback.model;

/**
 * Request body of the feedback page query.
 */
public class FeedbackRequestModel {
    private int pageNum;
    private int pageSize;
    private int status;

    /**
     * pageSize has no setter, so it stays fixed from here on.
     */
    public FeedbackRequestModel(int pageNum, int pageSize, int status) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.status = status;
    }

    /**
     * Raise this to load the next page while keeping the same object.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Switches the list to another status filter.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
