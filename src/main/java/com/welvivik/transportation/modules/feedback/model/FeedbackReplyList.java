/*
 * Used in both directions. Parsed from the server, it gives the content, creator id, image and
 * time of a reply. Filled through its setters, it becomes the body that posts a new reply.
 */
package com.welvivik.transportation.modules.feedback.model;

/**
 * One reply of a feedback conversation; also the request body of a new reply.
 */
public class FeedbackReplyList {
    /**
     * Only set, never read here: it ties a new reply to its feedback in the request.
     */
    private String feedbackId;
    private String content;
    /**
     * Both set for a new reply and read back from replies received, so one field serves both
     * directions.
     */
    private String createId;
    private String createName;
    private String createImage;
    private long createTime;

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    /**
     * Set for outgoing replies only; no getter reads it back.
     */
    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateImage() {
        return createImage;
    }

    public void setCreateImage(String createImage) {
        this.createImage = createImage;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
