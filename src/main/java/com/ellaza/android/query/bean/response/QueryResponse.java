/*
 * Base for search responses that keeps the request that produced it. The link is transient, so a
 * deserialized response returns null from getCurrentRequest until the request is set again.
 */
package com.ellaza.android.query.bean.response;

import com.ellaza.android.query.bean.request.QueryRequest;

import java.io.Serializable;

/**
 * 搜索结果的基类，带着发出它的请求（不随结果序列化）。
 */
public abstract class QueryResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private transient QueryRequest currentRequest;

	public QueryRequest getCurrentRequest() {
		return currentRequest;
	}

	public void setCurrentRequest(QueryRequest currentRequest) {
		this.currentRequest = currentRequest;
	}
}
