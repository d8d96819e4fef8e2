/*
 * Plain holder with no logic; callers decide whether keyword or poi describes the entry. keyword
 * starts as an empty string rather than null, so string checks on it need no null guard.
 */
package com.ellaza.android.bean.search;

import com.ellaza.android.query.bean.Poi;

/**
 * 一条搜索历史：搜索的关键字(及其城市)，或选中的 POI。
 * hash、updatetime、localStatus 用于和服务器同步(localStatus 1 待上传、2 待更新、3 待删除、0 已同步)。
 */
public class SearchHistoryBean {

	private String keyword = "";
	private String location;
	private Poi poi;
	private int categoryFlag;
	private int hash;
	private long updatetime;
	/**
	 * Defaults to 0, so a fresh bean counts as already synced until a caller sets a pending
	 * status.
	 */
	private int localStatus;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/** 搜索关键字时的城市 */
	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public Poi getPoi() {
		return poi;
	}

	public void setPoi(Poi poi) {
		this.poi = poi;
	}

	public int getCategoryFlag() {
		return categoryFlag;
	}

	public void setCategoryFlag(int categoryFlag) {
		this.categoryFlag = categoryFlag;
	}

	public int getHash() {
		return hash;
	}

	public void setHash(int hash) {
		this.hash = hash;
	}

	public long getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	public int getLocalStatus() {
		return localStatus;
	}

	public void setLocalStatus(int localStatus) {
		this.localStatus = localStatus;
	}
}
