/*
 * One row of a two-level feedback list built on the adapter library's multi-type entity.
 * getItemType returns the code fixed at construction, and the adapter picks the row layout from
 * it. TYPE_HEAD rows carry only a date string, and TYPE_LIST rows carry only a reply.
 */
package com.welvivik.transportation.utils.model.feedback;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 描述：意见反馈，多条目Model
 */

public class MultiFeedbackReplyList implements MultiItemEntity, Serializable {

	public final static int TYPE_LIST = 0;// 意见反馈列表，二级条目
	public final static int TYPE_HEAD = 1;// 意见反馈日期，一级条目
	private int itemType;
	private FeedbackReplyList feedbackReplyList;
	private String headDate;
	/**
	 * The selection flag starts false and is changed only through setSelect, independent of the
	 * row type.
	 */
	private boolean isSelect=false;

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

	/**
	 * Changing the type does not swap the payload, so a row built with a date still has a null
	 * reply after switching to TYPE_LIST.
	 */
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
