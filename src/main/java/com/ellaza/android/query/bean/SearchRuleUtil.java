/*
 * Wraps a map from original keyword to rule and picks the online or offline replacement.
 */
package com.ellaza.android.query.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * 按旧关键字查找替换规则（在线配置 SEARCH_KEYWORD_REPLACE）。
 */
public class SearchRuleUtil {

	private Map<String, SearchRuleBean> rules;

	public SearchRuleUtil(Map<String, SearchRuleBean> rules) {
		this.rules = rules;
	}

	/**
	 * 返回搜索时实际使用的关键字：有规则且规则给出的关键字不为空时用它，否则用原关键字。
	 */
	public String replace(String keyword, boolean online) {
		// A null map or a null keyword counts as a miss, so the keyword passes through unchanged.
		SearchRuleBean rule = rules == null || keyword == null ? null : rules.get(keyword);
		if (rule == null) {
			return keyword;
		}
		String replaced = online ? rule.getOnlineKeyword() : rule.getOfflineKeyword();
		// Example: an online search whose rule has a null onlineKeyword returns the input keyword.
		return TextUtils.isEmpty(replaced) ? keyword : replaced;
	}
}
