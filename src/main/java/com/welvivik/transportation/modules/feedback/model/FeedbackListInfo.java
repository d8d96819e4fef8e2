/*
 * One row of the feedback list, with the count of unread replies.
 */
package com.welvivik.transportation.modules.feedback.model;

/**
 * A feedback in the feedback list.
 */
public class FeedbackListInfo {
    private String id;
    private String title;
    private String content;
    private long createTime;
    /**
     * Unread replies on this feedback; zero when all have been read.
     */
    private int noReadNum;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getNoReadNum() {
        return noReadNum;
    }
}
