/*
 * Request body for a new feedback. It holds the text, the chosen type as both number and name, who
 * created it and when, and the platform it belongs to.
 */
package com.welvivik.transportation.modules.feedback.model;

/**
 * Request body of a new feedback.
 */
public class CreateFeedbackRequestModel {
    private String title;
    private String content;
    /**
     * Numeric type code. typeName holds the matching display text, so set both from the same
     * choice.
     */
    private int type;
    private String typeName;
    private String createId;
    private String createName;
    private long createTime;
    private String platformId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }
}
