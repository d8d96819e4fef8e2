/*
 * Plain holder for one keyword rule, filled field by field through its setters. SearchRuleUtil
 * looks a rule up by the original keyword and reads only onlineKeyword or offlineKeyword from it.
 */
package com.ellaza.android.query.bean;

import java.util.List;
import java.util.Map;

/**
 * 一条搜索关键字替换规则：旧关键字在线搜索时换成 onlineKeyword，离线搜索时换成 offlineKeyword；
 * ruls 为离线数据版本到 POI 类型号的对应。
 */
public class SearchRuleBean {

	private String oldKeyword;
	/**
	 * A null or empty value here makes SearchRuleUtil.replace keep the original keyword.
	 */
	private String onlineKeyword;
	private String offlineKeyword;
	private Map<Integer, List<Integer>> ruls;

	public String getOldKeyword() {
		return oldKeyword;
	}

	public void setOldKeyword(String oldKeyword) {
		this.oldKeyword = oldKeyword;
	}

	public String getOnlineKeyword() {
		return onlineKeyword;
	}

	public void setOnlineKeyword(String onlineKeyword) {
		this.onlineKeyword = onlineKeyword;
	}

	public String getOfflineKeyword() {
		return offlineKeyword;
	}

	public void setOfflineKeyword(String offlineKeyword) {
		this.offlineKeyword = offlineKeyword;
	}

	public void setRuls(Map<Integer, List<Integer>> ruls) {
		this.ruls = ruls;
	}
}
