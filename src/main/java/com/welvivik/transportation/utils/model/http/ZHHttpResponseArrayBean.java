/*
 * Response wrapper whose list result starts empty, so a new instance returns an empty list, not
 * null.
 */
package com.welvivik.transportation.utils.model.http;

import java.util.ArrayList;

/**
 * Desc:应答里面对象是数组
 */

public class ZHHttpResponseArrayBean<T> extends ZHHttpBaseModel {


	private ArrayList<T> result = new ArrayList<T>();

	public ArrayList<T> getResult() {
		return result;
	}


}
