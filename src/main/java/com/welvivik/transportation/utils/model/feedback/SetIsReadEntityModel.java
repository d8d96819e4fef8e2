/*
 * Request body holding only the feedback id to mark as read, with no getters.
 */
package com.welvivik.transportation.utils.model.feedback;

/**
 * 描述：设置已读实体
 */

public class SetIsReadEntityModel {

	private String feedbackId;

	public SetIsReadEntityModel(String feedbackId) {
		this.feedbackId = feedbackId;
	}
}
