/*
 * Keeps one static keyword rule set; replaceKeyword copies it to a local so the null check and the
 * call use the same object.
 */
package com.ellaza.android.query;

import com.ellaza.android.query.bean.SearchRuleUtil;

/**
 * 搜索模块的全局设置：关键字替换规则。
 */
public class SearchEvent {

	private static SearchRuleUtil searchRuleUtil;

	public static void setSearchRuleUtil(SearchRuleUtil util) {
		searchRuleUtil = util;
	}

	/** 按当前规则替换关键字；还没有规则时原样返回 */
	public static String replaceKeyword(String keyword, boolean online) {
		SearchRuleUtil util = searchRuleUtil;
		return util == null ? keyword : util.replace(keyword, online);
	}
}
