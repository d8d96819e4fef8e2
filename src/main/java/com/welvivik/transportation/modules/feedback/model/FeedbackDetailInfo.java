/*
 * A feedback header (title, type name, creation time) together with its replies.
 */
package com.welvivik.transportation.modules.feedback.model;

import java.util.ArrayList;

/**
 * A feedback with its replies.
 */
public class FeedbackDetailInfo {
    private String title;
    private String typeName;
    private long createTime;
    /**
     * The replies of this feedback, one FeedbackReplyList per message.
     */
    private ArrayList<FeedbackReplyList> list;

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public ArrayList<FeedbackReplyList> getList() {
        return list;
    }
}
