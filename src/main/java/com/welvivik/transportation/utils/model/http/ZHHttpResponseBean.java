/*
 * Response wrapper with one generic result of any shape, which is null until filled.
 */
package com.welvivik.transportation.utils.model.http;

/**
 * Desc:应答里面对象不一定是数组
 */

public class ZHHttpResponseBean<T> extends ZHHttpBaseModel {

	// 这里 泛型T 不一定是数组
	private T result;

	public T getResult() {
		return result;
	}

}
