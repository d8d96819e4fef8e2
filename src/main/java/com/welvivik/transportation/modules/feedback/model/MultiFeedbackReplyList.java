/*
 * Holds one row for a multi-type list: either a feedback reply record or a header date string,
 * tagged with the item type the adapter reads through getItemType. Each constructor fills only one
 * of the two, so the other stays null, and every row has a selection flag that starts false.
 */
package com.welvivik.transportation.modules.feedback.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MultiFeedbackReplyList implements MultiItemEntity, Serializable {

    private FeedbackReplyList feedbackReplyList;

    /**
     * 用于选择
     */
    private boolean isSelect = false;

    /**
     * TYPE_HEAD goes with the date constructor and TYPE_LIST with the record one, but neither
     * constructor checks that the type passed in matches.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_LIST = 0;

    private int itemType;
    private String headDate;

    public MultiFeedbackReplyList(int itemType, FeedbackReplyList feedbackReplyList) {
        this.itemType = itemType;
        this.feedbackReplyList = feedbackReplyList;
    }

    public MultiFeedbackReplyList(int itemType, String headDate) {
        this.itemType = itemType;
        this.headDate = headDate;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public FeedbackReplyList getFeedbackReplyList() {
        return feedbackReplyList;
    }

    public void setFeedbackReplyList(FeedbackReplyList feedbackReplyList) {
        this.feedbackReplyList = feedbackReplyList;
    }

    public String getHeadDate() {
        return headDate;
    }

    public void setHeadDate(String headDate) {
        this.headDate = headDate;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
