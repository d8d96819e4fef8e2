/*
 * Settable pair of strings from an external launch. The class offers no getters.
 */
package com.ellaza.android.bean.outcall;

/**
 * 外部调起时 body 参数中的动作和目标页面
 */
public class Body {

	private String action;
	private String page;

	public void setAction(String action) {
		this.action = action;
	}

	public void setPage(String page) {
		this.page = page;
	}
}
